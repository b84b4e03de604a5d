/*
 * Sends the current text of both password fields to the activity's view model on every focus
 * change, whether focus was gained or lost.
 */
package v4;

import android.view.View;

import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;

/**
 * Part of {@link ResetPasswordActivity}: re-validates both password fields when either field's
 * focus changes (0 new password, 1 re-entered password).
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final ResetPasswordActivity activity;
    public final int position;

    public PasswordFocusListener(ResetPasswordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Validating both fields together lets a change in either one update the check that the
        // two passwords agree. The two casts require both references to hold OtpEditText views.
        activity.viewModel.validatePasswords(((OtpEditText) activity.newPasswordField.get()).getText().toString(),
                ((OtpEditText) activity.reenterPasswordField.get()).getText().toString());
    }
}
