/*
 * Retry hook for BrowserTicketPurchaseActivity's no-internet dialog: each retry either reopens the
 * dialog or reloads the screen.
 */
package app.webclient;

import com.quavivio.v2.almerex.ui.BrowserTicketPurchase.BrowserTicketPurchaseActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class NoInternetDialogListener implements AppUtils.recheckInternet {
    public final BrowserTicketPurchaseActivity activity;

    public NoInternetDialogListener(BrowserTicketPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override // com.quavivio.v2.almerex.utility.AppUtils.recheckInternet
    public final void referesh() {
        BrowserTicketPurchaseActivity activity = this.activity;
        // While still offline, the dialog is shown again with the activity's own retryListener, so
        // the user can retry repeatedly; once online, recreate rebuilds the activity.
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            AppUtils.noInternetDialog(activity, activity.retryListener);
        } else {
            activity.recreate();
        }
    }
}
