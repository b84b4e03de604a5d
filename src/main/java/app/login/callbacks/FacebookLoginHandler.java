/*
 * Connects the Facebook login flow and the login form to the LoginActivity it holds. When a
 * Facebook login succeeds, it sends a Graph "me" request for id, names, email and gender and hands
 * the reply to a FacebookProfileCallback, which carries the login on. As an androidx Observer it
 * receives FormErrorState values, shows or clears the email and password error views, and switches
 * the show/hide password icons. All UI work goes through public fields of the activity, so those
 * fields must be set up before either callback fires.
 */
package app.login.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import analytics.AnalyticsLogger;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

/**
 * Part of {@link LoginActivity}
 * <p>
 * Callback when Facebook LoginManager is used, and observer of the login form errors.
 */
public final class FacebookLoginHandler implements Observer, FacebookCallback {

    /**
     * Owning screen; every callback reads and writes its views and fields directly.
     */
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
    public final void onError(FacebookException error) {
        error.toString();
    }

    /**
     * Callback when Facebook login succeeds; requests the user's profile fields.
     *
     * @param o Facebook login result
     */
    @Override
    public final void onSuccess(Object o) {
        // The SDK passes the result as a plain Object, so it is cast to the Facebook LoginResult,
        // not to this package's class of the same name.
        com.facebook.login.LoginResult loginResult = (com.facebook.login.LoginResult) o;
        GraphRequest.GraphJSONObjectCallback callback = new FacebookProfileCallback(this, loginResult);
        // The login token authorises the Graph request; the callback keeps loginResult so it can
        // later pass that token to the view model.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), callback);
        // Graph returns only the fields listed here, given as one comma-separated value under the
        // "fields" key.
        request.setParameters(AnalyticsLogger.createBundle("fields", "id,first_name,last_name,email,gender"));
        // The reply arrives later in FacebookProfileCallback.onCompleted, not in this method.
        request.executeAsync();
    }

    /**
     * Callback when errors from Form submission arises.
     *
     * @param o error values.
     */
    @Override
    public final void onChanged(Object o) {
        // A null state is ignored and the views stay as they were; each non-null field is a string
        // resource id that is turned into the message shown.
        FormErrorState errorState = (FormErrorState) o;
        if (errorState != null) {
            if (errorState.emailError != null) {
                AppUtils.showError(activity.emailError, activity.emailField, activity.getString(errorState.emailError));
            } else {
                AppUtils.hideError(activity.emailError, activity.emailField);
            }

            if (errorState.passwordError != null) {
                AppUtils.showError(activity.passwordErrorText,activity.passwordFieldRef.get() , activity.getString(errorState.passwordError));
                // Both eye icons are hidden while a password error is on screen.
                activity.hidePasswordIcon.setVisibility(View.INVISIBLE);
                activity.showPasswordIcon.setVisibility(View.INVISIBLE);
            } else {
                AppUtils.hideError(activity.passwordErrorText,activity.passwordFieldRef.get());
                // With no error, one icon matches passwordVisible: the hide icon while the
                // password is visible, otherwise the show icon.
                if(activity.passwordVisible){
                    activity.showPasswordIcon.setVisibility(View.GONE);
                    activity.hidePasswordIcon.setVisibility(View.VISIBLE);
                }
                else{
                    activity.hidePasswordIcon.setVisibility(View.GONE);
                    activity.showPasswordIcon.setVisibility(View.VISIBLE);
                }
                // Only the end padding changes, to the _30sdp dimension; the start, top and bottom
                // padding are read back and kept.
                activity.passwordFieldRef.get().setPaddingRelative(
                        activity.passwordFieldRef.get().getPaddingStart(),
                        activity.passwordFieldRef.get().getPaddingTop(),
                        (int) activity.getResources().getDimension(R.dimen._30sdp),
                        activity.passwordFieldRef.get().getPaddingBottom());
            }
        }
    }
}
