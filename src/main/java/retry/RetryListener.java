/*
 * Runs when retry is pressed in the no-internet dialog. While still offline it shows the dialog
 * again with the activity's retryListener, so retrying can repeat any number of times; once online
 * it loads the activity's url into its webView.
 */
package retry;

import com.quavivio.v2.almerex.ui.notification.BrowserNotificationUrlActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Retry action of BrowserNotificationUrlActivity's no-internet dialog: asks again while offline,
 * otherwise loads the URL.
 */
public final class RetryListener implements AppUtils.recheckInternet {
    public final BrowserNotificationUrlActivity activity;

    public RetryListener(BrowserNotificationUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            AppUtils.noInternetDialog(activity, activity.retryListener);
        } else {
            activity.webView.loadUrl(activity.url);
        }
    }
}
