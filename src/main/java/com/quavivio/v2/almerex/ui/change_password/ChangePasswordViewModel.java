/*
 * Holds the change-password state for the activity: passwordValidation carries field errors and
 * changePasswordResult carries the server's answer. changePassword sends {"NewPassword": password}
 * with the stored access token as a bearer header, and ApiCallback handles the reply.
 * validatePassword posts exactly one ValidationMessages value per call.
 */
package com.quavivio.v2.almerex.ui.change_password;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.changepassword.ValidationMessages;
import app.changepassword.ApiCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import api.RetrofitClient;

public class ChangePasswordViewModel extends ViewModel {
    public UserApi userApi;

    public final MutableLiveData<ValidationMessages> passwordValidation = new MutableLiveData<>();

    public final MutableLiveData<Object> changePasswordResult = new MutableLiveData<>();


    public final void changePassword(String password) {

        try {

            // A new API client is created on each call.
            userApi = RetrofitClient.getClient().create(UserApi.class);

            MediaType JSON = MediaType.parse("application/json");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("NewPassword", password);

            // If building the request throws, for example while adding the JSON field, the error
            // is printed and no request is sent, so neither LiveData changes.
            userApi.changePassword("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), RequestBody.create(JSON, jsonBody.toString()))
                    .enqueue(new ApiCallback(this, password, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The password rule is checked first, and a mismatch is reported only when the re-entry isn't
     * empty. For example, a password that passes isPasswordValid gets an empty message when the
     * re-entry is empty, and a match error when the re-entry differs.
     */
    public final void validatePassword(final String password, final String reEnteredPassword) {
        if (!AppUtils.isPasswordValid(password)) {
            passwordValidation.setValue(new ValidationMessages(R.string.invalid_password, null));
        } else if (reEnteredPassword.length() > 0 && !password.equals(reEnteredPassword)) {
            passwordValidation.setValue(new ValidationMessages(null, R.string.invalid_password_match));
        } else {
            passwordValidation.setValue(new ValidationMessages());
        }
    }
}
