/*
 * Observes LiveData for the change-password screen and updates the activity's views, and the mode
 * chosen at construction says which stream it serves. Mode 0 takes ValidationMessages and shows or
 * hides the error text and the mask toggle icons for the new and repeated password fields. Any
 * other mode takes a ResetPasswordResult, stops the progress indicator, shows a toast for any
 * message and clears the form on success. The observed value is cast without a check, so the mode
 * must match the LiveData the observer is attached to.
 */
package app.changepassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import util.StringUtils;

public final class ChangePasswordObserver implements Observer {
    public final ChangePasswordActivity activity;
    public final int mode;

    public ChangePasswordObserver(ChangePasswordActivity context, int mode)
    {
        this.mode = mode;
        this.activity = context;
    }

    @Override
    public void onChanged(Object o) {
        switch(mode)
        {
            case 0:

                ValidationMessages passwordValidationMessages = (ValidationMessages) o;
                // A null value changes no view.
                if (passwordValidationMessages != null) {

                    Integer passwordError = passwordValidationMessages.primaryMessageRes;
                    // The error shows when the field is unfocused, or when it is focused and holds
                    // exactly 9 characters. For example, a focused field holding 4 characters
                    // keeps its mask icon, and the message stays hidden even though it is present.
                    if (passwordError != null&&(!this.activity.newPasswordField.get().hasFocus()||this.activity.newPasswordField.get().getText().toString().length()==9)) {
                        this.activity.passwordErrorNew.setText(this.activity.getString(passwordError));
                        // Both mask icons become INVISIBLE rather than GONE while the error shows,
                        // so they keep their layout space.
                        this.activity.hideMaskNewIcon.setVisibility(View.INVISIBLE);
                        this.activity.showMaskNewIcon.setVisibility(View.INVISIBLE);
                        this.activity.passwordErrorNew.setVisibility(View.VISIBLE);
                    } else {

                        // With no error shown, exactly one mask icon is visible: hideMaskNewIcon
                        // while the text is unmasked, showMaskNewIcon while it is masked.
                        if(!this.activity.newPasswordField.get().masked)
                        {
                            this.activity.showMaskNewIcon.setVisibility(View.GONE);
                            this.activity.hideMaskNewIcon.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            this.activity.hideMaskNewIcon.setVisibility(View.GONE);
                            this.activity.showMaskNewIcon.setVisibility(View.VISIBLE);
                        }

                        this.activity.passwordErrorNew.setVisibility(View.GONE);

                    }

                    Integer passwordErrorMsg = passwordValidationMessages.secondaryMessageRes;
                    // Applies the same rule as the new-password field to the repeat field and the
                    // secondary message.
                    if (passwordErrorMsg != null&&(!this.activity.rePasswordField.get().hasFocus()||this.activity.rePasswordField.get().getText().toString().length()==9)) {
                        this.activity.passwordErrorRe.setText(this.activity.getString(passwordErrorMsg));
                        this.activity.hideMaskReIcon.setVisibility(View.INVISIBLE);
                        this.activity.showMaskReIcon.setVisibility(View.INVISIBLE);
                        this.activity.passwordErrorRe.setVisibility(View.VISIBLE);
                        this.activity.passwordErrorRe.setText(this.activity.getResources().getString(passwordErrorMsg));

                    } else {

                        if(!this.activity.rePasswordField.get().masked)
                        {
                            this.activity.showMaskReIcon.setVisibility(View.GONE);
                            this.activity.hideMaskReIcon.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            this.activity.hideMaskReIcon.setVisibility(View.GONE);
                            this.activity.showMaskReIcon.setVisibility(View.VISIBLE);
                        }

                        // The repeat field's error is hidden through AppUtils.hideError with the
                        // txt_password_re view, while the new field's error view is only set to
                        // GONE.
                        AppUtils.hideError(this.activity.passwordErrorRe, (TextView) this.activity.findViewById(R.id.txt_password_re));

                    }
                }
                break;

            default:

                ResetPasswordResult changePasswordResult = (ResetPasswordResult) o;
                if (changePasswordResult != null) {
                    // The progress indicator stops for every result, whether it succeeded or
                    // failed.
                    this.activity.showProgress(false);
                    Object message = changePasswordResult.message;
                    if (message != null) {
                        // Straight and curly double quotes are removed, so a code read from JSON
                        // with its quotes, such as a quoted INVALID, becomes plain INVALID.
                        String code = message.toString().replaceAll("[\"\u201c\u201d]", "");
                        // Show the stored text for this error code, or the code itself if none is stored
                        String key = StringUtils.concat("Errors/ResetPassword/", code);
                        String localizedMessage = PreferenceUtils.sharedInstance().getString(key);
                        // A stored value of "-1" is read as meaning no text exists for this key.
                        if (!localizedMessage.equals("-1")) {
                            ChangePasswordActivity.showToast(this.activity, localizedMessage);
                        } else {
                            // A string resource id (the screen's own failure) shows its text
                            ChangePasswordActivity.showToast(this.activity, message instanceof Integer ? message : code);
                        }
                    }
                    // Success clears all three password fields and their error views. A success
                    // posted by ApiCallback carries no message, so no second toast appears.
                    if( changePasswordResult.success ) {
                        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.reset_password_sucessful), Toast.LENGTH_LONG).show();
                        this.activity.passwordNonBoxField.get().setText("");
                        this.activity.newPasswordField.get().setText("");
                        this.activity.rePasswordField.get().setText("");
                        AppUtils.hideError(this.activity.passwordErrorNonBox,(EditText)this.activity.passwordNonBoxField.get());
                        AppUtils.hideError(this.activity.passwordErrorNew,(EditText)this.activity.newPasswordField.get());
                        AppUtils.hideError(this.activity.passwordErrorRe, (EditText)this.activity.rePasswordField.get());
                    }

                }
                break;


        }



    }
}
