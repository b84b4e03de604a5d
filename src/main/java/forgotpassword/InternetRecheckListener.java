/*
 * On a retry press it tests connectivity again and, while offline, reopens the dialog.
 */
package forgotpassword;

import com.quavivio.v2.almerex.ui.forgotPassword.ForgotPasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Retry hook of the no-connection dialog on the forgot-password screen.
 */
public final class InternetRecheckListener implements AppUtils.recheckInternet {
    public final ForgotPasswordActivity activity;

    public InternetRecheckListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // The activity's recheckListener is passed back, so each later retry comes here again.
            AppUtils.noInternetDialog(activity, activity.recheckListener);
        }
    }
}
