package app.login.callbacks;

import android.view.View;

import androidx.lifecycle.a0_2;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import analytics.AnalyticsLogger;
import facebook.GraphApiRequest;
import facebook.JsonObjectCallback;
import facebook.LoginCallback;
import facebook.SdkException;
import state.CounterState;

/**
 * Part of {@link LoginActivity}
 * <p>
 * Callback when Facebook LoginManager is used, and observer of the login form errors.
 */
public final class FacebookLoginHandler implements a0_2, LoginCallback {

    public final LoginActivity activity;

    public FacebookLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback when Facebook login is cancelled.
     */
    @Override
    public final void onCancel() {
    }

    /**
     * Callback when Facebook login fails.
     */
    @Override
    public final void onError(SdkException error) {
        error.toString();
        activity.loginTracker.getClass();
    }

    /**
     * Callback when Facebook login succeeds; requests the user's profile fields.
     *
     * @param o Facebook login result
     */
    @Override
    public final void onSuccess(Object o) {
        // The Graph request asks only for the listed profile fields; FacebookProfileCallback
        // continues the login once they arrive.
        com.facebook.login.a0_2 loginResult = (com.facebook.login.a0_2) o;
        JsonObjectCallback callback = new FacebookProfileCallback(this, loginResult);
        GraphApiRequest request = CounterState.newMeRequest(loginResult.a, callback);
        request.parameters = AnalyticsLogger.bundleOf("fields", "id,first_name,last_name,email,gender");
        request.executeAsync();
    }

    /**
     * Callback when errors from Form submission arises.
     *
     * @param o error values.
     */
    @Override
    public final void i(Object o) {
        // A null state is ignored, leaving the current error display unchanged.
        FormErrorState errorState = (FormErrorState) o;
        if (errorState != null) {
            if (errorState.emailError != null) {
                AppUtils.showError(activity.emailErrorText, activity.emailField, activity.getString(errorState.emailError));
            } else {
                AppUtils.hideError(activity.emailErrorText, activity.emailField);
            }

            if (errorState.passwordError != null) {
                // While the password error shows, both visibility icons are hidden so they do not
                // overlap the error.
                AppUtils.showError(activity.passwordErrorText,activity.passwordFieldRef.get() , activity.getString(errorState.passwordError));
                activity.hidePasswordIcon.setVisibility(View.INVISIBLE);
                activity.showPasswordIcon.setVisibility(View.INVISIBLE);
            } else {
                AppUtils.hideError(activity.passwordErrorText,activity.passwordFieldRef.get());
                // The icon shown is the one that switches visibility the other way.
                if(activity.passwordVisible){
                    activity.showPasswordIcon.setVisibility(View.GONE);
                    activity.hidePasswordIcon.setVisibility(View.VISIBLE);
                }
                else{
                    activity.hidePasswordIcon.setVisibility(View.GONE);
                    activity.showPasswordIcon.setVisibility(View.VISIBLE);
                }
                // End padding is restored to make room for the visibility icon.
                activity.passwordFieldRef.get().setPaddingRelative(
                        activity.passwordFieldRef.get().getPaddingStart(),
                        activity.passwordFieldRef.get().getPaddingTop(),
                        (int) activity.getResources().getDimension(R.dimen._30sdp),
                        activity.passwordFieldRef.get().getPaddingBottom());
            }
        }
    }
}
