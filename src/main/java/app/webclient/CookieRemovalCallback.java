/*
 * Receives a ValueCallback result, casts it to Boolean and otherwise ignores it.
 */
package app.webclient;

import android.webkit.ValueCallback;

public final class CookieRemovalCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
