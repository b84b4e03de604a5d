/*
 * Callback for the app's internet recheck. On referesh it tests connectivity and, only while no
 * network is available, shows the no-internet dialog again with the activity's noInternetRetry
 * action.
 */
package app.changepassword;

import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class ChangePasswordNetworkRecheck implements AppUtils.recheckInternet {

    public final ChangePasswordActivity activity;

    public ChangePasswordNetworkRecheck(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void referesh() {
        if(!NetworkUtils.isNetworkAvailable(activity.getApplicationContext()))
        {
            AppUtils.noInternetDialog(activity, activity.noInternetRetry);
        }
    }
}
