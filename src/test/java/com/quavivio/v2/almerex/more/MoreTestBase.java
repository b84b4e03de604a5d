package com.quavivio.v2.almerex.more;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;


import java.util.HashMap;
import java.util.Map;

import api.RetrofitClient;

import org.robolectric.Robolectric;

/** The More area's tests: a fresh English install, optionally with the seeded account signed in. */
abstract class MoreTestBase extends AppTestBase {

    static final String EMAIL = "layla@example.com";

    /** Signs the seeded account in as the login screen leaves it: tokens and the stored user. */
    static void signIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("username", EMAIL);
        form.put("password", "Layla123");
        form.put("client_id", AppDubai.appContext.getString(R.string.client_id));
        form.put("client_secret", AppDubai.appContext.getString(R.string.client_secret));
        form.put("scope", AppDubai.appContext.getString(R.string.scope));
        JsonObject token = RetrofitClient.getClient().create(UserApi.class).passwordLogin(form).execute().body();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        prefs.putString(PREFS.ACCESS_TOKEN, token.get("access_token").getAsString());
        prefs.putString(PREFS.REFRESH_TOKEN, token.get("refresh_token").getAsString());
        UserModel user = new UserModel();
        user.setEmail(EMAIL);
        user.setFirstName("Layla");
        prefs.putString(PREFS.USER_OBJECT, new Gson().toJson(user));
        prefs.putString(PREFS.SOURCE, "");
    }

    static void english() {
        PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODE, "en");
    }
}
