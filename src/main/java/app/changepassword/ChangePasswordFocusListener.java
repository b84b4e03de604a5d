/*
 * Runs password validation on the activity's view model when a password field's focus changes, and
 * the mode chosen at construction selects the behaviour. Modes 1 and above read the new-password
 * and repeat-password texts and pass both to validatePassword. Mode 0 does nothing.
 */
package app.changepassword;

import android.view.View;

import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;

public final class ChangePasswordFocusListener implements View.OnFocusChangeListener
{
    public final ChangePasswordActivity activity;
    public final int mode;

    public ChangePasswordFocusListener(ChangePasswordActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode)
        {
            case 0:
            {
                break;
            }
            case 1:
            {                this.activity.passwordNonBoxField.get().getText().toString();
                // hasFocus is not checked, so validation runs both when a field gains focus and
                // when it loses it.
                this.activity.viewModel.validatePassword( this.activity.newPasswordField.get().getText().toString(),this.activity.rePasswordField.get().getText().toString());

                break;
            }

            default:
            {
                this.activity.passwordNonBoxField.get().getText().toString();
                this.activity.viewModel.validatePassword( this.activity.newPasswordField.get().getText().toString(),this.activity.rePasswordField.get().getText().toString());

                break;
            }
        }

    }
}
