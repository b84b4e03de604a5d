/*
 * Re-checks connectivity when the no-internet dialog asks for a refresh. If the device is still
 * offline, it shows the same dialog again with the activity's callback, so each retry while
 * offline reopens the prompt.
 */
package app.dashboard.events;

import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class InternetRecheckListener implements AppUtils.recheckInternet {

    public final DashboardActivity activity;

    public InternetRecheckListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            AppUtils.noInternetDialog(activity, activity.activityCallback);
        }
    }
}
