/*
 * Finishes a Facebook login once the Graph profile reply arrives. It records facebook as the login
 * source, stores the user id and a 400 by 400 profile picture URL on the LoginActivity, and signs
 * out of the Facebook SDK session. It then shows progress and passes the Facebook access token to
 * the activity's view model. A null reply object leaves everything unchanged.
 */
package app.login.callbacks;

import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.gson.JsonIOException;

import org.json.JSONObject;


/**
 * Part of {@link FacebookLoginHandler}
 *
 * Callback when Facebook LoginManager is successful & profile is fetched.
 */
public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    /**
     * Gives access to the LoginActivity through parent.activity.
     */
    public final FacebookLoginHandler parent;
    /**
     * Facebook login result kept from FacebookLoginHandler; its access token is what goes on to
     * the view model.
     */
    public final com.facebook.login.LoginResult loginResult;

    public FacebookProfileCallback(FacebookLoginHandler parent, com.facebook.login.LoginResult loginResult) {
        this.parent = parent;
        this.loginResult = loginResult;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        if (object != null) {
            // The source is stored both on the activity and in preferences; LoginResultObserver
            // later reads it to label analytics events.
            parent.activity.loginSource="facebook";

            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, parent.activity.loginSource);

            parent.activity.userId = object.optString("id");
            // The picture URL comes from the SDK's current Profile when one is loaded. Otherwise
            // it is a Graph picture URL built from the id; both ask for 400 by 400.
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                parent.activity.profilePicUrl = profile.getProfilePictureUri(400, 400).toString();
            } else {
                parent.activity.profilePicUrl = "https://graph.facebook.com/" + parent.activity.userId + "/picture?type=large&redirect=true&width=400&height=400";
            }
            try {
                // The name is split on runs of whitespace: "Ann Marie Lee" gives first name Ann
                // and last name Marie, and a single word fills only the first name. An empty name
                // is skipped.
                String firstName = "", lastName = "", name = object.optString("name");
                if (name.length() > 0) {
                    String[] names = name.split("\\s+");
                    if (names.length == 1) {
                        firstName = names[0];
                        parent.activity.getClass();
                    } else if (names.length >= 2) {
                        firstName = names[0];
                        parent.activity.getClass();
                        lastName = names[1];
                        parent.activity.getClass();
                    }
                }
                String email = object.optString("email");
                parent.activity.getClass();
                String uid = parent.activity.userId;
                parent.activity.getClass();

                LoginManager manager = LoginManager.getInstance();
                // The access token is taken afterwards from the stored loginResult, so signing out
                // of the SDK first does not lose it.
                manager.logOut();
                parent.activity. showProgress(true);
                String loginToken = loginResult.getAccessToken().getToken();
                // The picture URL is saved to preferences before facebookLogin starts the server
                // exchange with the Facebook token.
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.PROFILE_PIC, parent.activity.profilePicUrl);
                parent.activity.viewModel.facebookLogin(loginToken);


            } catch (JsonIOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
