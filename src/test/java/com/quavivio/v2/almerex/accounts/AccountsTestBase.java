package com.quavivio.v2.almerex.accounts;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import api.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/** Account-screen tests: a fresh account on the stub backend, an optional signed-in session, small view helpers. */
public abstract class AccountsTestBase extends AppTestBase {
    static final String PASSWORD = "Passw0rd";

    /** Registers a new account through the backend's register call and returns its e-mail. */
    static String newAccount() throws Exception {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        JsonObject body = new JsonObject();
        body.addProperty("FirstName", "Sara");
        body.addProperty("LastName", "Test");
        body.addProperty("Email", email);
        body.addProperty("Password", PASSWORD);
        body.addProperty("ConfirmPassword", PASSWORD);
        body.addProperty("PrivacyPolicy", "true");
        body.addProperty("ClientId", "almerex_app");
        Response<JsonObject> r = api().register(RequestBody.create(MediaType.parse("application/json"), body.toString())).execute();
        if (!r.body().get("isSuccess").getAsBoolean()) {
            throw new AssertionError(r.body().toString());
        }
        return email;
    }

    /** Signs in as the app does after a login: tokens and the user object in the preferences. */
    static void signIn(String email, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("client_id", "almerex_app");
        form.put("client_secret", "almerex_app_secret");
        form.put("scope", "openid profile offline_access api");
        form.put("username", email);
        form.put("password", password);
        JsonObject token = api().passwordLogin(form).execute().body();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        prefs.putString(PreferenceUtils.PREFS.ACCESS_TOKEN, token.get("access_token").getAsString());
        prefs.putString(PreferenceUtils.PREFS.REFRESH_TOKEN, token.get("refresh_token").getAsString());
        JsonObject user = api().getUserProfile("Bearer " + token.get("access_token").getAsString()).execute().body().getAsJsonObject("data");
        user.addProperty("phoneNumber", user.get("phone").getAsString());
        user.addProperty("secretToken", "");
        prefs.putString(PreferenceUtils.PREFS.USER_OBJECT, user.toString());
    }

    static UserApi api() {
        return RetrofitClient.getClient().create(UserApi.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next app screen the given one starts (sign-in screens of other apps are skipped), waiting for replies. */
    static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }
}
