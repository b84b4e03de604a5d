/*
 * Handles the Graph API profile response that follows a successful Facebook login on the sign-up
 * screen. It records a profile picture URL and the response id on SignUpActivity and reads the
 * name and email fields. It then logs out of the Facebook session and, when online, saves the
 * picture URL and hands the login's access token to the view model's loginWithFacebook. A null
 * response, or no network at that point, shows the no-internet dialog with the activity's retry
 * listener instead.
 */
package app.signup;

import android.net.Uri;

import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.gson.JsonIOException;

import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;


public final class FacebookProfileCallback
        implements GraphRequest.GraphJSONObjectCallback {
    public final SignUpCallback holder;
    public final com.facebook.login.LoginResult loginResult;

    public FacebookProfileCallback(SignUpCallback holder, com.facebook.login.LoginResult loginResult) {
        this.holder = holder;
        this.loginResult = loginResult;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        // A null JSON object ends here, before any activity field changes.
        if (object == null) {
            AppUtils.noInternetDialog(holder.activity, holder.activity.retryListener);
            return;
        }
        Profile profile = Profile.getCurrentProfile();
        // Without a cached profile, the picture URL is built from the id in the response.
        if (profile != null) {
            // The cached profile supplies a 400 by 400 picture URI.
            Uri uri = profile.getProfilePictureUri(400, 400);
            holder.activity.profilePicUrl = (uri.toString());
            String profilePicUrl = holder.activity.profilePicUrl;
        } else {
            StringBuilder builder = new StringBuilder("https://graph.facebook.com/");
            holder.activity.profilePicUrl = builder.append(object.optString("id"))
                    .append("/picture?type=large&redirect=true&width=400&height=400").toString();
            String profilePicUrl = holder.activity.profilePicUrl;
        }
        SignUpActivity activity = holder.activity;
        String previousId = activity.googleId;

        try {
            // The response id is written to googleId.
            activity.googleId = object.optString("id");
            String name = object.optString("name");
            if (name.length() > 0) {
                // Splits on runs of whitespace; a one-word name yields only a first name, and only
                // the first two words are read.
                String[] parts = name.split("\\s+");
                if (parts.length == 1) {
                    String firstName = parts[0];
                } else if (parts.length >= 2) {
                    String firstName = parts[0];
                    String lastName = parts[1];
                }
            }

            try {
                // A missing email only prints the JSONException, and the flow continues.
                object.getString("email");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            activity.showProgress(true);
            // The token below is read from the LoginResult captured at construction rather than
            // from the current session.
            LoginManager.getInstance().logOut();
            if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                // The picture URL is saved only when the login request is actually sent.
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.PROFILE_PIC, activity.profilePicUrl);
                String token = loginResult.getAccessToken().getToken();
                activity.viewModel.loginWithFacebook(token);
            } else {
                AppUtils.noInternetDialog(activity, activity.retryListener);
            }
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

    }
}
