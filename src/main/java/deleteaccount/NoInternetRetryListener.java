/*
 * On a retry press it tests connectivity again and, while the device stays offline, reopens the
 * dialog with the activity's own listener.
 */
package deleteaccount;

import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Retry hook of the no-connection dialog on the delete-account screen.
 */
public final class NoInternetRetryListener implements AppUtils.recheckInternet {
    public final DeleteAccountActivity activity;

    public NoInternetRetryListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // Passing noInternetListener back keeps every later retry coming to this method.
            AppUtils.noInternetDialog(activity, activity.noInternetListener);
        }
    }
}
