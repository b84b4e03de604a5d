/*
 * Handles a tap on the reset-password option in a dialog. It dismisses the dialog and logs a
 * reset_my_password_clicks event to Firebase Analytics only when the ISFIREBASEON preference is
 * true. It then opens ForgotPasswordActivity with no transition animation.
 */
package app.login.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivio.v2.almerex.ui.forgotPassword.ForgotPasswordActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Part of {@link LoginActivity}
 * <p>
 * Callback when the reset password option is clicked: closes the dialog and opens
 * {@link ForgotPasswordActivity}.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    /**
     * Dialog that hosts the option; onClick closes it before the new screen starts.
     */
    public final Dialog dialog;

    public ForgotPasswordClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Bundle bnd = new Bundle();
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("reset_my_password_clicks", bnd);
        }
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
        // Zero resource ids turn off both the enter and the exit animation.
        activity.overridePendingTransition(0, 0);
    }
}
