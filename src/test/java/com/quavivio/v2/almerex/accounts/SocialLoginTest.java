/*
 * Signs in through Google, Twitter and Facebook without their real screens. Each test taps the
 * provider's icon and accepts or declines the terms dialog. It then hands the app the provider's
 * reply directly: as an activity result through Robolectric's shadow or, for Facebook, by calling
 * the app's Graph callback. Success is read from the SOURCE and ACCESS_TOKEN preferences or, on
 * sign-up, from the account the backend holds.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.login.callbacks.FacebookLoginHandler;
import app.login.callbacks.FacebookProfileCallback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.util.Collections;

/** Google and Twitter sign-in hand their token to the backend's token endpoint. */
public class SocialLoginTest extends AccountsTestBase {

    /**
     * Taps a provider icon, which shows the terms dialog, then sets its agree box and presses
     * proceed. It reads the latest dialog, so it must run right after the tap, before anything
     * else opens a dialog.
     */
    private static void proceed(Activity activity, int icon, boolean agree) {
        click(activity, icon);
        Dialog terms = ShadowDialog.getLatestDialog();
        ((CheckBox) terms.findViewById(R.id.chk_agree)).setChecked(agree);
        terms.findViewById(R.id.tv_proceed).performClick();
    }

    @Test
    public void googleNeedsTheTermsThenItsIdTokenSignsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        proceed(activity, R.id.iv_google, false);
        // With the terms declined, the terms toast is shown.
        assertEquals(activity.getString(R.string.prompt_tc), ShadowToast.getTextOfLatestToast());

        proceed(activity, R.id.iv_google, true);
        // getNextStartedActivityForResult removes the sign-in request from the shadow's queue.
        // receiveResult then feeds the reply back to the same activity for that request.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A RESULT_OK reply holding only the ID token and display name extras is enough for the
        // app to go on and sign in.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-id-token:g.user@example.com")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "G User"));
        waitForStarted(activity);
        // SOURCE names the provider used, and an access token other than "-1" shows the server
        // accepted the sign-in.
        assertEquals("google", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.SOURCE));
        assertNotEquals("-1", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
    }

    @Test
    public void twitterTokenAndSecretSignIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        proceed(activity, R.id.iv_twitter, true);
        Intent[] authorize = new Intent[1];
        // The Twitter request may be started after proceed returns, so the test first polls with
        // peek, which leaves the request queued, and only then takes it with get.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        authorize[0] = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The token and secret go back as result extras under the Twitter client's keys.
        shadowOf(activity).receiveResult(authorize[0], Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, "twitter-token-1")
                .putExtra(TwitterAuthClient.EXTRA_SECRET, "twitter-secret-1"));
        waitForStarted(activity);
        assertEquals("twitter", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.SOURCE));
        assertNotEquals("-1", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
    }

    /** Facebook's button starts the SDK's own login screen; its /me reply (Facebook's server) is fed to the app's Graph callback. */
    @Test
    public void facebookStartsItsLoginScreenThenItsAccessTokenSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Facebook button starts the SDK's activity with a plain start, not for a result, so
        // getNextStartedActivity finds it.
        proceed(activity, R.id.iv_facebook, true);
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This builds the token the SDK would hold after login: the token string, an application
        // id and a user id, with empty permission sets and the remaining fields null.
        AccessToken token = new AccessToken("fb-token:f.user@example.com", "1234567890", "fb-1",
                Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), null, null, null, null);
        // The app's callback is built around a FacebookLoginHandler for this activity. It is given
        // the reply as if the Graph request had returned, with a null response object.
        new FacebookProfileCallback(new FacebookLoginHandler(activity),
                new LoginResult(token, Collections.emptySet(), Collections.emptySet()))
                .onCompleted(new JSONObject().put("id", "fb-1").put("email", "f.user@example.com"), null);
        waitForStarted(activity);
        assertEquals("facebook", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.SOURCE));
        assertNotEquals("-1", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
    }

    @Test
    public void googleSignUpOfAnExistingAccountOpensTheDashboard() throws Exception {
        // The account already exists under the e-mail that the Google ID token below carries.
        String email = newAccount();
        // The flow starts from the sign-up screen rather than login, with the same terms dialog in
        // front of Google.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        proceed(activity, R.id.iv_google, true);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-id-token:" + email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Sara Test"));
        // For an existing account, sign-up goes straight to the dashboard, and the server now
        // records Google as that account's source.
        assertEquals(DashboardActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("google", backend.user(email).get("source"));
    }
}
