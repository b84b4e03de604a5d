/*
 * Only afterTextChanged does any work; the other two TextWatcher callbacks are empty. Each kind
 * casts owner to its activity, reads the current text of all that form's fields and passes it to
 * the activity's view model validator. Validation therefore always sees the whole form, not just
 * the edited field. A kind that does not match the owner's real class throws ClassCastException on
 * the first edit.
 */
package app.dispatch;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.ui.forgotPassword.ForgotPasswordActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;

import deleteaccount.DeleteFormState;

/**
 * Text watcher shared by the account forms: after every edit it re-runs the form's validation.
 * kind picks the screen that owner is: 1 change password, 2 delete account, 3 edit profile,
 * 4 forgot password, 5 login, 6 sign-up, 7 reset password.
 */
public final class FormTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public FormTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 1: {
                ChangePasswordActivity activity = (ChangePasswordActivity) owner;
                // Both fields are read on every edit, so typing in either one revalidates the
                // pair.
                String password = activity.newPasswordField.get().getText().toString();
                String rePassword = activity.rePasswordField.get().getText().toString();
                activity.viewModel.validatePassword(password, rePassword);
                // Save becomes usable once both new-password fields hold text.
                activity.saveChangesText.setEnabled(password.length() > 0 && rePassword.length() > 0);
                break;
            }
            case 2: {
                DeleteAccountActivity activity = (DeleteAccountActivity) owner;
                // Delete account runs no validation here. Any edit posts a fresh DeleteFormState,
                // which the activity's observer re-renders, hiding the error label when the new
                // state has no messageError.
                activity.viewModel.formState.setValue(new DeleteFormState());
                break;
            }
            case 3: {
                EditProfileActivity activity = (EditProfileActivity) owner;
                // Mobile number, nationality and country of residency are trimmed; names, email
                // and date of birth are passed exactly as typed.
                activity.viewModel.validateProfile(activity.firstNameEdit.getText().toString(), activity.lastNameEdit.getText().toString(),
                        activity.emailEdit.getText().toString(), activity.mobileNumEdit.getText().toString().trim(),
                        activity.dateOfBirthEdit.getText().toString(), activity.nationalityInput.getText().toString().trim(),
                        activity.countryOfResidencyInput.getText().toString().trim());
                break;
            }
            case 4: {
                ForgotPasswordActivity activity = (ForgotPasswordActivity) owner;
                activity.viewModel.validateInput(activity.emailEditText.getText().toString());
                break;
            }
            case 5: {
                LoginActivity activity = (LoginActivity) owner;
                // Email and password are validated together, so a keystroke in either field
                // re-checks both.
                activity.viewModel.validateLogin(activity.emailField.getText().toString(),
                        activity.passwordFieldRef.get().getText().toString());
                break;
            }
            case 6: {
                SignUpActivity activity = (SignUpActivity) owner;
                // Sign-up passes all five fields. The two passwords are read through references,
                // as in the change-password case.
                activity.viewModel.validateInput(activity.firstNameField.getText().toString(), activity.lastNameField.getText().toString(),
                        activity.emailField.getText().toString(), activity.passwordField.get().getText().toString(),
                        activity.rePasswordField.get().getText().toString());
                break;
            }
            // Any kind other than 1–6 lands here and is treated as reset password.
            default: {
                ResetPasswordActivity activity = (ResetPasswordActivity) owner;
                // This screen's password references are cast to EditText before reading, so each
                // must hold an EditText.
                activity.viewModel.validatePasswords(((android.widget.EditText) activity.newPasswordField.get()).getText().toString(),
                        ((android.widget.EditText) activity.reenterPasswordField.get()).getText().toString());
                break;
            }
        }
    }
}
