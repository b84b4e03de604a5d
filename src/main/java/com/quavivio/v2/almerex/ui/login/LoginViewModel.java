/*
 * Validates login input and issues the login and profile requests for LoginActivity. validateLogin
 * publishes one FormErrorState to validationResult. The email, Google and Facebook logins all post
 * a form map to the same passwordLogin endpoint and differ only in grant_type and credential
 * fields. The profile and interest calls send a bearer string built from the ACCESS_TOKEN
 * preference. Every request is enqueued asynchronously with a LoginApiCallback that gets this view
 * model and a distinct integer, so results arrive through that callback and not as return values.
 */
package com.quavivio.v2.almerex.ui.login;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.login.callbacks.FormErrorState;
import listeners.LoginApiCallback;

import api.RetrofitClient;

public class LoginViewModel extends ViewModel {

    /**
     * Recreated from RetrofitClient at the start of each request method that sets it.
     */
    public UserApi userApi;

    public LoginViewModel() {
    }

    public final MutableLiveData<FormErrorState> validationResult = new MutableLiveData<>();
    public final MutableLiveData loginResult = new MutableLiveData();
    /**
     * Publishes only the first failure, checking in this order: empty username, invalid email or
     * phone, then password. For example, ("abc", "x") is not empty but matches neither pattern, so
     * invalid_username is posted and the password is never checked. A full pass posts a state with
     * both errors null.
     */
    public final void validateLogin(String user_name, String password) {

        if (TextUtils.isEmpty(user_name)) {
            validationResult.setValue(new FormErrorState(R.string.empty_username, null));
        } else if (!isEmailValid(user_name)) {
            validationResult.setValue(new FormErrorState(R.string.invalid_username, null));
        } else if (!isPasswordValid(password)) {
            validationResult.setValue(new FormErrorState(null, R.string.invalid_password));
        } else {
            FormErrorState validState = new FormErrorState();
            validState.emailError = null;
            validState.passwordError = null;
            validationResult.setValue(validState);
        }
    }

    /**
     * Null or blank input fails. Input that is all digits, or all digits once '+' signs are
     * removed, is checked with Patterns.PHONE; anything else must match Patterns.EMAIL_ADDRESS.
     * For example, "+123456789" becomes all digits without the '+', so it takes the phone check.
     */
    private boolean isEmailValid(String email) {
        if (email == null || email.trim().isEmpty()) {
            return false;
        } else if (!TextUtils.isDigitsOnly(email) && !TextUtils.isDigitsOnly(email.replace("+", ""))) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } else {
            return Patterns.PHONE.matcher(email).matches();
        }
    }

    // Requires a digit, a lowercase and an uppercase letter, at least six characters
    private boolean isPasswordValid(String password) {
        if (password == null) {
            return false;
        }

        // "Abc123" matches, with six characters including a digit, a lowercase and an uppercase
        // letter. "abc123" fails because it has no uppercase letter. The pattern is compiled on
        // every call.
        String regex = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,})";

        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Sends the username and password together with grant_type, client_id, client_secret and scope
     * read from string resources. The call is enqueued, so the method returns before any response
     * arrives.
     */
    public final void emailLogin(String email, String password) {

        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("grant_type",AppDubai.instance.getString(R.string.grant_type));
                map.put("client_id",AppDubai.instance.getString(R.string.client_id));
                map.put("client_secret",AppDubai.instance.getString(R.string.client_secret));
                map.put("scope",AppDubai.instance.getString(R.string.scope));
                map.put("username",email);
                map.put("password",password);

                // The analytics push has its own try, so a DataLayer failure does not stop the
                // request from being sent.
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginStart", "loginType", "Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userApi.passwordLogin(map).enqueue(new LoginApiCallback(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same endpoint and client fields as emailLogin, but grant_type is fixed to
     * "google_token" and the ID token goes under "token". No username or password is sent.
     */
    public final void googleLogin(String idToken) {

        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("grant_type","google_token");
                map.put("client_id",AppDubai.instance.getString(R.string.client_id));
                map.put("client_secret",AppDubai.instance.getString(R.string.client_secret));
                map.put("scope",AppDubai.instance.getString(R.string.scope));
                map.put("token", idToken);

                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginStart", "loginType", "Google +"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userApi.passwordLogin(map).enqueue(new LoginApiCallback(this, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors googleLogin, with grant_type "facebook_token" and the Facebook token.
     */
    public final void facebookLogin(String fbToken) {

        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("grant_type","facebook_token");
                map.put("client_id",AppDubai.instance.getString(R.string.client_id));
                map.put("client_secret",AppDubai.instance.getString(R.string.client_secret));
                map.put("scope",AppDubai.instance.getString(R.string.scope));
                map.put("token",fbToken);

                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginStart", "loginType", "Facebook"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userApi.passwordLogin(map).enqueue(new LoginApiCallback(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACCESS_TOKEN is read at call time, so it must already be stored when this runs.
     */
    public final void fetchUserProfile() {

        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
                String bearer = "Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
                userApi.getUserProfile(bearer).enqueue(new LoginApiCallback(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a raw GraphQL body asking only for each interest event's date and eventTagId. Unlike
     * the other request methods it has no try/catch, so any exception reaches the caller.
     */
    public final void fetchUserInterests()
    {
        UserApi userAPI22 = RetrofitClient.getClient().create(UserApi.class);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"), "{user{interestEvents{date,eventTagId}}}");
        userAPI22.getUserInterests("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), requestBody).enqueue(new LoginApiCallback(this, 5));
    }

    /**
     * Stores the current time, formatted by AppUtils.dateToString, under the InterestDate
     * preference, replacing any earlier value.
     */
    public static void storeInterestDate(LoginViewModel ev) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String dateTime = AppUtils.dateToString(calendar.getTime());
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.InterestDate, dateTime);
    }

}
