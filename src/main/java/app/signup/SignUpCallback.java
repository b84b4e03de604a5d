package app.signup;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.facebook.login.a0_2;

import analytics.AnalyticsLogger;

import w4.ApiRequest;
import w4.JsonObjectCallback;
import w4.LoginCallback;
import w4.SdkException;

import y3.CounterState;

public final class SignUpCallback implements LoginCallback, Observer {
    public final SignUpActivity activity;

    public SignUpCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(SdkException towerException) {
        towerException.toString();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSuccess(Object data) {
        JsonObjectCallback authToken = new FacebookProfileCallback(this, (a0_2) data);
        String authToken1 = ApiRequest.TAG;
        ApiRequest authToken2 =
                CounterState.newMeRequest(
                        ((a0_2) data).a,
                        authToken);
        authToken2.parameters = AnalyticsLogger.bundleOf("fields", "id,first_name,last_name,email,gender");
        authToken2.executeAsync();
    }

    @Override
    public final void onChanged(Object o) {
        FieldErrors fieldErrors = (FieldErrors) o;
        // update UI with the signup form state
        if (fieldErrors != null) {
            if (fieldErrors.firstNameError != null) {
                AppUtils.showError(activity.firstNameError, activity.firstNameField, activity.getString(fieldErrors.firstNameError));
            } else
                AppUtils.hideError(activity.firstNameError, activity.firstNameField);
            if (fieldErrors.lastNameError != null) {
                AppUtils.showError(activity.lastNameError, activity.lastNameField, activity.getString(fieldErrors.lastNameError));
            } else
                AppUtils.hideError(activity.lastNameError, activity.lastNameField);

            if (fieldErrors.emailError != null) {
                AppUtils.showError(activity.emailError, activity.emailField, activity.getString(fieldErrors.emailError));
            } else
                AppUtils.hideError(activity.emailError, activity.emailField);
            if (fieldErrors.passwordError != null) {
                // A password error shows only once the field loses focus or holds exactly 9
                // characters, so it does not flash while typing.
                if ((!((OtpEditText) activity.passwordField.get()).hasFocus() || ((OtpEditText) activity.passwordField.get()).getText().toString().length() == 9)) {

                    activity.passwordError.setText(activity.getString(fieldErrors.passwordError));
                    // While the error is shown, both visibility icons are hidden; otherwise the
                    // icon matching passwordVisible is shown.
                    activity.passwordHideIcon.setVisibility(View.INVISIBLE);
                    activity.passwordShowIcon.setVisibility(View.INVISIBLE);
                    activity.passwordError.setVisibility(View.VISIBLE);

                } else {

                    if (!((OtpEditText) activity.passwordField.get()).passwordVisible) {
                        activity.passwordHideIcon.setVisibility(View.VISIBLE);
                        activity.passwordShowIcon.setVisibility(View.INVISIBLE);

                    } else {
                        activity.passwordShowIcon.setVisibility(View.VISIBLE);
                        activity.passwordHideIcon.setVisibility(View.INVISIBLE);
                    }
                    activity.passwordError.setVisibility(View.GONE);

                }
            } else {
                if (!((OtpEditText) activity.passwordField.get()).passwordVisible) {
                    activity.passwordHideIcon.setVisibility(View.VISIBLE);
                    activity.passwordShowIcon.setVisibility(View.INVISIBLE);

                } else {
                    activity.passwordShowIcon.setVisibility(View.VISIBLE);
                    activity.passwordHideIcon.setVisibility(View.INVISIBLE);
                }
                activity.passwordError.setVisibility(View.GONE);


            }
            if (fieldErrors.rePasswordError != null) {
                // The repeat error waits until focus leaves or the repeat is at least as long as
                // the password.
                if ((!((OtpEditText) activity.rePasswordField.get()).hasFocus()) ||
                        (((OtpEditText) activity.rePasswordField.get()).getText().toString().length() >= ((OtpEditText) activity.passwordField.get()).getText().toString().length())) {

                    activity.rePasswordError.setText(activity.getString(fieldErrors.rePasswordError));
                    activity.rePasswordHideIcon.setVisibility(View.INVISIBLE);
                    activity.rePasswordShowIcon.setVisibility(View.INVISIBLE);
                    activity.rePasswordError.setVisibility(View.VISIBLE);

                } else {
                    if (!((OtpEditText) activity.rePasswordField.get()).passwordVisible) {
                        activity.rePasswordHideIcon.setVisibility(View.VISIBLE);
                        activity.rePasswordShowIcon.setVisibility(View.INVISIBLE);

                    } else {
                        activity.rePasswordShowIcon.setVisibility(View.VISIBLE);
                        activity.rePasswordHideIcon.setVisibility(View.INVISIBLE);
                    }
                    activity.rePasswordError.setVisibility(View.GONE);

                }
            } else {
                if (!((OtpEditText) activity.rePasswordField.get()).passwordVisible) {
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
