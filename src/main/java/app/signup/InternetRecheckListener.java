/*
 * Rechecks connectivity when asked to refresh and, if the device is still offline, shows the
 * no-internet dialog again with the activity's retry listener; when online it does nothing.
 */
package app.signup;

import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class InternetRecheckListener
        implements AppUtils.recheckInternet {
    public final SignUpActivity activity;

    public InternetRecheckListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            AppUtils.noInternetDialog(activity,  activity.retryListener);
        }
    }

}
