package state;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;

/**
 * Facebook helpers of the login and sign-up screens on the Facebook SDK: the current profile and
 * the Graph "me" request. An instance is only a marker the screens keep (kind = the screen).
 */
public final class CounterState {
    public final int kind;

    public CounterState(int kind) {
        this.kind = kind;
    }

    public static Profile currentProfile() {
        return Profile.getCurrentProfile();
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphRequest.GraphJSONObjectCallback callback) {
        return GraphRequest.newMeRequest(accessToken, callback);
    }
}
