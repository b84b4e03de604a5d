/*
 * Base for Robolectric tests that drive the app against a local stub backend. startBackend
 * publishes the backend's URL as a system property so that RetrofitClient calls reach it. waitFor
 * and waitForStarted run the main looper until an asynchronous result appears. newAccount and
 * signIn create a user and store the session the way a login would, so screens can open already
 * signed in.
 */
package com.quavivio.v2.almerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import api.RetrofitClient;
import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import backend.StubBackend;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts the stub backend once and points the app's RetrofitClient at it (TestAppDubai installs the key store). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "Passw0rd";
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            // Port 0 lets the backend choose a free port. The null check keeps a single backend
            // for the whole JVM, because this method runs once for every test class.
            backend = StubBackend.start(0);
        }
        System.setProperty("almerex.api.baseUrl", backend.baseUrl());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first lets callbacks posted to the main thread run before the condition is
            // tested. The 20 ms sleep gives background threads time between checks.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next app screen the given one starts (sign-in screens of other apps are skipped), waiting for replies. */
    protected static Intent waitForStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda can
        // capture only effectively final locals. Each poll consumes one started intent, so intents
        // with no component are dropped and polling moves on to the next.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    /** Starts the app from its launcher, as a user does, and returns the screen that it opens (the dictionary is loaded by then). */
    protected static Intent startFromLauncher() {
        return waitForStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Registers a new account through the backend's register call and returns its e-mail. */
    protected static String newAccount() throws Exception {
        // The random eight-character suffix gives every call a new address, so tests that share
        // the backend never collide when registering.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        JsonObject body = new JsonObject();
        body.addProperty("FirstName", "Sara");
        body.addProperty("LastName", "Test");
        body.addProperty("Email", email);
        body.addProperty("Password", PASSWORD);
        body.addProperty("ConfirmPassword", PASSWORD);
        body.addProperty("PrivacyPolicy", "true");
        body.addProperty("ClientId", "almerex_app");
        // A reply whose isSuccess is false fails the test, with the whole reply as the message.
        Response<JsonObject> r = api().register(RequestBody.create(MediaType.parse("application/json"), body.toString())).execute();
        if (!r.body().get("isSuccess").getAsBoolean()) {
            throw new AssertionError(r.body().toString());
        }
        return email;
    }

    /** Signs in as the app does after a login: tokens and the user object in the preferences. */
    protected static void signIn(String email, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("client_id", "almerex_app");
        form.put("client_secret", "almerex_app_secret");
        form.put("scope", "openid profile offline_access api");
        form.put("username", email);
        form.put("password", password);
        // Sends the password-grant form the app's login uses, then stores both tokens under the
        // preference keys the app reads.
        JsonObject token = api().passwordLogin(form).execute().body();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        prefs.putString(PreferenceUtils.PREFS.ACCESS_TOKEN, token.get("access_token").getAsString());
        prefs.putString(PreferenceUtils.PREFS.REFRESH_TOKEN, token.get("refresh_token").getAsString());
        JsonObject user = api().getUserProfile("Bearer " + token.get("access_token").getAsString()).execute().body().getAsJsonObject("data");
        // A JSON null phone is skipped because getAsString on JsonNull throws; otherwise the value
        // is copied under phoneNumber.
        if (!user.get("phone").isJsonNull()) {
            user.addProperty("phoneNumber", user.get("phone").getAsString());
        }
        user.addProperty("secretToken", "");
        prefs.putString(PreferenceUtils.PREFS.USER_OBJECT, user.toString());
    }

    protected static UserApi api() {
        return RetrofitClient.getClient().create(UserApi.class);
    }
}
