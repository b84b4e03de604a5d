/*
 * When referesh is called it checks the network again and, only if still offline, reopens the
 * no-internet dialog with the activity's retry listener; when online it does nothing.
 */
package app.eventdetail.listeners;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class InternetRecheckListener implements AppUtils.recheckInternet {

    public final EventDetailActivity activity;

    public InternetRecheckListener(@NonNull EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            AppUtils.noInternetDialog(activity, activity.retryListener);
        }
    }

}
