// Stand-in for com.facebook.android:facebook-applinks (AppLinkData), which is not on the class path:
// there is no deferred app link here, so the handler is told null.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private Uri targetUri;

    AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
