/*
 * Title callback for a WebView with a kind tag set by the constructor: no arguments gives 0, one
 * argument gives 1 whatever its value, and two arguments use the first.
 */
package app.webclient;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChromeClient extends WebChromeClient {
    public int kind;

    public ChromeClient() {
        this(0, 0);
    }

    public ChromeClient(int i10) {
        this(1, 0);
    }

    public ChromeClient(int i10, int i11) {
        this.kind = i10;
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        // Both branches hand the title to the superclass, so kind does not change behaviour here.
        switch (this.kind) {
            case 0:
                super.onReceivedTitle(webView, str);
                return;
            default:
                super.onReceivedTitle(webView, str);
                return;
        }
    }
}
