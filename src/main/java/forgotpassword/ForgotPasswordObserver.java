/*
 * One class serves both forgot-password observers. Mode 0 casts the value to ValidationResult and
 * toggles the e-mail error; any other mode casts it to LoginState. That path hides progress and
 * toasts any message. On success it opens the reset screen and closes this one.
 */
package forgotpassword;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.ui.forgotPassword.ForgotPasswordActivity;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import q4.LoginState;

/**
 * Part of {@link ForgotPasswordActivity}: mode 0 shows the field validation, mode 1 the outcome
 * of the request.
 */
public final class ForgotPasswordObserver implements Observer {
    public final ForgotPasswordActivity activity;
    public final int mode;

    public ForgotPasswordObserver(ForgotPasswordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object o) {
        if (o == null) {
            return;
        }
        if (mode == 0) {
            ValidationResult result = (ValidationResult) o;
            // A resource id is resolved to text here; null hides the label instead.
            if (result.data != null) {
                AppUtils.showError(activity.emailError, activity.emailEditText, activity.getString(result.data));
            } else {
                AppUtils.hideError(activity.emailError, activity.emailEditText);
            }
            return;
        }
        LoginState state = (LoginState) o;
        activity.showProgress(false);
        // The message is toasted before the success check, so a successful request can also show
        // text.
        if (state.message != null) {
            if (state.message instanceof String) {
                Toast.makeText(activity.getApplicationContext(), (String) state.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString((Integer) state.message), Toast.LENGTH_SHORT).show();
            }
        }
        if (state.success) {
            // The reset screen takes the user name and the token the request returned.
            activity.startActivity(new Intent(activity, ResetPasswordActivity.class)
                    .putExtra(AppUtils.EXTRA_USERNAME, activity.emailEditText.getText().toString())
                    .putExtra(AppUtils.EXTRA_VERIFICATION_TOKEN, state.verificationToken));
            // Finishing removes this screen, so Back from the reset screen does not return to it.
            activity.finish();
        }
    }
}
