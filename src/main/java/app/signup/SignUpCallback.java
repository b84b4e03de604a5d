/*
 * Serves the sign-up screen in two roles. As the Facebook login callback, it follows a successful
 * login with a Graph "me" request answered by FacebookProfileCallback. As a LiveData observer, it
 * turns an IntPair of field-error string resource ids into error text and password-icon
 * visibility. In the IntPair, startValue maps to first name, endValue to last name, firstValue to
 * email, secondValue to password and stepValue to the repeated password; a null slot clears that
 * field's error.
 */
package app.signup;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import analytics.AnalyticsLogger;


public final class SignUpCallback implements FacebookCallback, Observer {
    public final SignUpActivity activity;

    public SignUpCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    /**
     * Login errors and cancellations change nothing on screen.
     */
    @Override
    public final void onError(FacebookException towerException) {
        towerException.toString();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSuccess(Object data) {
        // This instance is passed along so the profile callback can reach the activity through it.
        GraphRequest.GraphJSONObjectCallback authToken = new FacebookProfileCallback(this, (com.facebook.login.LoginResult) data);
        String authToken1 = GraphRequest.TAG;
        GraphRequest authToken2 =
                GraphRequest.newMeRequest(
                        ((com.facebook.login.LoginResult) data).getAccessToken(),
                        authToken);
        authToken2.setParameters(AnalyticsLogger.createBundle("fields", "id,first_name,last_name,email,gender"));
        // The request runs asynchronously, and its result reaches
        // FacebookProfileCallback.onCompleted.
        authToken2.executeAsync();
    }

    @Override
    public final void onChanged(Object o) {
        // A null value leaves every field as it is.
        IntPair fieldErrors = (IntPair) o;
        // update UI with the signup form state
        if (fieldErrors != null) {
            // Non-null slots are string resource ids, resolved through getString before they are
            // shown.
            if (fieldErrors.startValue != null) {
                AppUtils.showError(activity.firstNameError, activity.firstNameField, activity.getString(fieldErrors.startValue));
            } else
                AppUtils.hideError(activity.firstNameError, activity.firstNameField);
            if (fieldErrors.endValue != null) {
                AppUtils.showError(activity.lastNameError, activity.lastNameField, activity.getString(fieldErrors.endValue));
            } else
                AppUtils.hideError(activity.lastNameError, activity.lastNameField);

            if (fieldErrors.firstValue != null) {
                AppUtils.showError(activity.emailError, activity.emailField, activity.getString(fieldErrors.firstValue));
            } else
                AppUtils.hideError(activity.emailError, activity.emailField);
            if (fieldErrors.secondValue != null) {
                // The password error shows only when the field is unfocused or holds exactly 9
                // characters; for example, 5 characters typed in a focused field keep a pending
                // error hidden.
                if ((!((OtpEditText) activity.passwordField.get()).hasFocus() || ((OtpEditText) activity.passwordField.get()).getText().toString().length() == 9)) {

                    activity.passwordError.setText(activity.getString(fieldErrors.secondValue));
                    // The error text and the eye icons share the same spot, so both icons are
                    // hidden while the error shows.
                    activity.passwordHideIcon.setVisibility(View.INVISIBLE);
                    activity.passwordShowIcon.setVisibility(View.INVISIBLE);
                    activity.passwordError.setVisibility(View.VISIBLE);

                } else {

                    // An unmasked field shows the hide icon and a masked one shows the show icon,
                    // so exactly one of the two is visible.
                    if (!((OtpEditText) activity.passwordField.get()).masked) {
                        activity.passwordHideIcon.setVisibility(View.VISIBLE);
                        activity.passwordShowIcon.setVisibility(View.INVISIBLE);

                    } else {
                        activity.passwordShowIcon.setVisibility(View.VISIBLE);
                        activity.passwordHideIcon.setVisibility(View.INVISIBLE);
                    }
                    activity.passwordError.setVisibility(View.GONE);

                }
            } else {
                if (!((OtpEditText) activity.passwordField.get()).masked) {
                    activity.passwordHideIcon.setVisibility(View.VISIBLE);
                    activity.passwordShowIcon.setVisibility(View.INVISIBLE);

                } else {
                    activity.passwordShowIcon.setVisibility(View.VISIBLE);
                    activity.passwordHideIcon.setVisibility(View.INVISIBLE);
                }
                activity.passwordError.setVisibility(View.GONE);


            }
            if (fieldErrors.stepValue != null) {
                // The repeat error shows when that field is unfocused or at least as long as the
                // password. For example, a focused 6-character repeat against an 8-character
                // password keeps the error hidden until two more characters are typed.
                if ((!((OtpEditText) activity.rePasswordField.get()).hasFocus()) ||
                        (((OtpEditText) activity.rePasswordField.get()).getText().toString().length() >= ((OtpEditText) activity.passwordField.get()).getText().toString().length())) {

                    activity.rePasswordError.setText(activity.getString(fieldErrors.stepValue));
                    activity.rePasswordHideIcon.setVisibility(View.INVISIBLE);
                    activity.rePasswordShowIcon.setVisibility(View.INVISIBLE);
                    activity.rePasswordError.setVisibility(View.VISIBLE);

                } else {
                    if (!((OtpEditText) activity.rePasswordField.get()).masked) {
                        activity.rePasswordHideIcon.setVisibility(View.VISIBLE);
                        activity.rePasswordShowIcon.setVisibility(View.INVISIBLE);

                    } else {
                        activity.rePasswordShowIcon.setVisibility(View.VISIBLE);
                        activity.rePasswordHideIcon.setVisibility(View.INVISIBLE);
                    }
                    activity.rePasswordError.setVisibility(View.GONE);

                }
            } else {
                // Without an error, the same masked and unmasked icon rule as the password
                // applies.
                if (!((OtpEditText) activity.rePasswordField.get()).masked) {
                    activity.rePasswordHideIcon.setVisibility(View.VISIBLE);
                    activity.rePasswordShowIcon.setVisibility(View.INVISIBLE);

                } else {
                    activity.rePasswordShowIcon.setVisibility(View.VISIBLE);
                    activity.rePasswordHideIcon.setVisibility(View.INVISIBLE);
                }
                activity.rePasswordError.setVisibility(View.GONE);

            }
        }


    }
}
