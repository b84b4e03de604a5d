package app.signup;

import android.net.Uri;

import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.a0_2;
import com.facebook.login.z_2;
import com.google.gson.JsonIOException;

import java.util.Date;

import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import t9.AppSession;

import w4.JsonObjectCallback;

import y3.CounterState;

public final class FacebookProfileCallback
        implements JsonObjectCallback {
    public final SignUpCallback holder;
    public final a0_2 loginResult;

    public FacebookProfileCallback(SignUpCallback holder, a0_2 loginResult) {
        this.holder = holder;
        this.loginResult = loginResult;
    }

    @Override
    public final void onCompleted(JSONObject object) {
        Profile profile = CounterState.currentProfile();
        // Without a cached profile, the picture URL is built from googleId, which still holds the
        // previous id because the response id is only read below.
        if (profile != null) {
            Uri uri = profile.a(400, 400);
            holder.activity.profilePicUrl = (uri.toString());
            String profilePicUrl = holder.activity.profilePicUrl;
        } else {
            StringBuilder builder = new StringBuilder("https://graph.facebook.com/");
            holder.activity.profilePicUrl = com.google.android.gms.common.internal.a_2.k(builder,
                    holder.activity.googleId, "/picture?type=large&redirect=true&width=400&height=400");
            String profilePicUrl = holder.activity.profilePicUrl;
        }
        SignUpActivity activity = holder.activity;
        String previousId = activity.googleId;
        Date date = AccessToken.s;
        String sessionValue = AppSession.getInstance().value;

        try {
            // optString gives an empty string, not null, when the field is missing.
            activity.googleId = object.optString("id");
            String name = object.optString("name");
            // The split names are not kept.
            if (name.length() > 0) {
                String[] parts = name.split("\\s+");
                if (parts.length == 1) {
                    String firstName = parts[0];
                } else if (parts.length >= 2) {
                    String firstName = parts[0];
                    String lastName = parts[1];
                }
            }

            // A missing email only prints a stack trace; login still goes on.
            try {
                object.getString("email");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress indicator is shown even when offline, and only a retry dialog follows.
            activity.showProgress(true);
            z_2.c().e();
            if (NetworkUtils.isOnline(activity.getApplicationContext())) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.PROFILE_PIC, activity.profilePicUrl);
                // The token of the login result is what the view model sends for the Facebook
                // login.
                String token = loginResult.a.e;
                activity.viewModel.loginWithFacebook(token);
            } else {
                AppUtils.noInternetDialog(activity, activity.retryListener);
            }
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

    }
}
