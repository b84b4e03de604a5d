/*
 * Rechecks connectivity when asked through AppUtils.recheckInternet. If the network is still
 * unavailable, it shows the no-internet dialog again with the activity's retryListener; when
 * online it does nothing.
 */
package app.login.callbacks;

import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Part of {@link LoginActivity}
 * Callback when User tries to check for internet
 */
public final class InternetRecheckListener implements AppUtils.recheckInternet {
    public final LoginActivity activity;

    public InternetRecheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext()))
            AppUtils.noInternetDialog(activity, activity.retryListener);
    }
}
