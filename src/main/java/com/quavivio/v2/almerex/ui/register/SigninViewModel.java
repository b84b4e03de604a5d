/*
 * Builds and sends the account requests behind the registration and social sign-in screens, and
 * checks the registration form locally. register, loginWithGoogle, loginWithFacebook and
 * fetchUserProfile each create a fresh UserApi service and queue an asynchronous call. Each call's
 * response goes to a LoginCallback that holds this view model and an integer code. validateInput
 * runs synchronously and posts the first failing field, or an all-null IntPair, to
 * validationState.
 */
package com.quavivio.v2.almerex.ui.register;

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

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.signup.IntPair;
import app.signup.LoginCallback;

import api.RetrofitClient;

/**
 * View model for the registration and social sign-in screens; results reach observers through
 * validationState and loginState.
 */
public class SigninViewModel extends ViewModel {

    /**
     * validateInput writes validationState with setValue, so it must be called on the main thread.
     * This class never sets loginState itself; each LoginCallback is given this view model
     * instead.
     */
    public final MutableLiveData validationState = new MutableLiveData();
    public final MutableLiveData loginState = new MutableLiveData();

    /**
     * Each network method below replaces this with a new service from RetrofitClient before using
     * it.
     */
    public UserApi userApi;

    public final void register(String firstName, String lastName, String email, String password, boolean marketingConsent) {
        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
            try {
                // The analytics push has its own try block, so a failure here is only logged and
                // the registration request is still sent.
                PreferenceUtils.sharedInstance().getDataLayer().push(
                 DataLayer.mapOf("event", "registrationStart"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaType JSON = MediaType.parse("application/json");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FirstName", firstName);
            jsonObject.put("LastName", lastName);
            jsonObject.put("Email", email);
            // Both password fields carry the same value because register does not compare
            // passwords; only validateInput checks the confirmation.
            jsonObject.put("Password", password);
            jsonObject.put("ConfirmPassword", password);
            // Country, languages, privacy flag and source are fixed, and nationality, birth date
            // and phone are sent as empty strings.
            jsonObject.put("Country", "AE");
            jsonObject.put("PrefferedLanguage", "en");
            jsonObject.put("ContextLanguage", "en");
            jsonObject.put("PrivacyPolicy", "true");
            jsonObject.put("Nationality", "");
            jsonObject.put("UserSource", "DC APP");
            jsonObject.put("BirthDate", "");
            jsonObject.put("PhoneNumber", "");
            jsonObject.put("ClientId", AppDubai.instance.getString(R.string.client_id));
            // Consent is sent as the string "true" or "false", not as a JSON boolean.
            if (marketingConsent) {
                jsonObject.put("MarketingCommmunicationCheck", "true");
            } else {
                jsonObject.put("MarketingCommmunicationCheck", "false");
            }
            // The integer passed to LoginCallback picks how the response is handled: 1 for
            // registration, 5 for Google, 4 for Facebook, 0 for the profile fetch.
            userApi.register(RequestBody.create(JSON, jsonObject.toString())).enqueue(new LoginCallback(this, 1));
        } catch (Exception e) {
            // A JSONException or a failure creating the service ends up here: it is only logged,
            // no request is queued and neither LiveData changes.
            e.printStackTrace();
        }
    }
    /**
     * Sends a form to the same passwordLogin endpoint as a password login, using grant_type
     * google_token, the client id, secret and scope from string resources, and the Google token.
     * It differs from loginWithFacebook only in grant_type, the analytics loginType and the
     * callback code.
     */
    public final void loginWithGoogle(String token) {
        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("grant_type", "google_token");
            paramMap.put("client_id", AppDubai.instance.getString(R.string.client_id));
            paramMap.put("client_secret", AppDubai.instance.getString(R.string.client_secret));
            paramMap.put("scope", AppDubai.instance.getString(R.string.scope));
            paramMap.put("token", token);
            try {
                PreferenceUtils.sharedInstance().getDataLayer().push(
                 DataLayer.mapOf("event", "loginStart", "loginType", "Google +"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            userApi.passwordLogin(paramMap).enqueue(new LoginCallback(this, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loginWithGoogle, but with grant_type facebook_token and callback code 4.
     */
    public final void loginWithFacebook(String token) {
        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("grant_type", "facebook_token");
            paramMap.put("client_id", AppDubai.instance.getString(R.string.client_id));
            paramMap.put("client_secret", AppDubai.instance.getString(R.string.client_secret));
            paramMap.put("scope", AppDubai.instance.getString(R.string.scope));
            paramMap.put("token", token);
            try {
                PreferenceUtils.sharedInstance().getDataLayer().push(
                 DataLayer.mapOf("event", "loginStart", "loginType", "Facebook"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            userApi.passwordLogin(paramMap).enqueue(new LoginCallback(this, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchUserProfile() {
        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
            // Builds the authorization header from the stored access token; a stored value "abc"
            // becomes "Bearer abc".
            String bearerToken = "Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
            userApi.getUserProfile(bearerToken).enqueue(new LoginCallback(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in a fixed order and posts only the first failure. For example, with an
     * empty last name and a bad email, only the last-name IntPair is posted. The empty-email and
     * invalid-email cases use the two-argument IntPair, and the other failures use the
     * three-argument form.
     */
    public final void validateInput(String firstName, String lastName, String email, String password, String confirmPassword) {
        if (TextUtils.isEmpty(firstName)) {
            validationState.setValue(new IntPair(R.string.empty_username, null, null));
        } else if (TextUtils.isEmpty(lastName)) {
            validationState.setValue(new IntPair(null, R.string.empty_username, null));
        }else if (TextUtils.isEmpty(email)) {
            validationState.setValue(new IntPair(R.string.empty_username,  null));
        } else if (!isPhoneOrEmailValid(email)){
            validationState.setValue(new IntPair(R.string.invalid_username,  null));
        }else if (!AppUtils.isPasswordValid(password)) {
            validationState.setValue(new IntPair(null, R.string.invalid_password));
        } else if (confirmPassword == null || !password.equals(confirmPassword)) {
            validationState.setValue(new IntPair(null, null, R.string.invalid_password_match));
        }else {
            // On success, both first and second values are set to null explicitly before the
            // IntPair is posted.
            IntPair validState = new IntPair();
            validState.firstValue = null;
            validState.secondValue = null;
            validationState.setValue(validState);
        }
    }

    private boolean isPhoneOrEmailValid(String phoneOrEmail) {
        return (phoneOrEmail != null &&
                !phoneOrEmail.trim().isEmpty() &&
                ((TextUtils.isDigitsOnly(phoneOrEmail) || TextUtils.isDigitsOnly(phoneOrEmail.replace("+", ""))) ? Patterns.PHONE.matcher(phoneOrEmail).matches() : Patterns.EMAIL_ADDRESS.matcher(phoneOrEmail).matches()));
    }

}
