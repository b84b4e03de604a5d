/*
 * Lets the keyboard's Done action on a sign-up field submit the form, reading every field from
 * SignUpActivity.
 */
package app.signup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;

public final class OtpEditorActionListener implements TextView.OnEditorActionListener {
    public final SignUpActivity activity;

    public OtpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // On Done, input is validated and then the sign-up button's checks decide whether to
        // register.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // All five values are read fresh, with both password fields unwrapped through get()
            // and cast to OtpEditText.
            activity.viewModel.validateInput(activity.firstNameField.getText().toString(), activity.lastNameField.getText().toString(), activity.emailField.getText().toString(), ((OtpEditText) activity.passwordField.get()).getText().toString(), ((OtpEditText) activity.rePasswordField.get()).getText().toString());
            activity.onClick(activity.signUpButton);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs, whatever the action was.
        return false;

    }
}
