/*
 * Revalidates the whole sign-up form whenever a field gains or loses focus, passing all five
 * current field values to the view model.
 */
package app.signup;

import android.view.View;

import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;

public final class SignUpFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Stored, but both branches below run the same validation, so the value changes nothing.
     */
    public final int position;
    public final SignUpActivity activity;

    public SignUpFocusChangeListener(SignUpActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {


        switch (position) {
            case 0:
                // Gaining and losing focus both reach this call, since the focus flag is never
                // read.
                activity.viewModel.validateInput(activity.firstNameField.getText().toString(), activity.lastNameField.getText().toString(), activity.emailField.getText().toString(), ((OtpEditText) activity.passwordField.get()).getText().toString(), ((OtpEditText) activity.rePasswordField.get()).getText().toString());
                break;
            default:
                activity.viewModel.validateInput(activity.firstNameField.getText().toString(), activity.lastNameField.getText().toString(), activity.emailField.getText().toString(), ((OtpEditText) activity.passwordField.get()).getText().toString(), ((OtpEditText) activity.rePasswordField.get()).getText().toString());

        }
    }
}
