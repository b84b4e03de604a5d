/*
 * Runs when retry is pressed in the reset-password screen's no-internet dialog. While still
 * offline it shows the dialog again with the activity's noInternetListener; once online it returns
 * without resending anything.
 */
package v4;

import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Retry hook of the no-connection dialog on the reset-password screen.
 */
public final class NoInternetListener implements AppUtils.recheckInternet {
    public final ResetPasswordActivity activity;

    public NoInternetListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            AppUtils.noInternetDialog(activity, activity.noInternetListener);
        }
    }
}
