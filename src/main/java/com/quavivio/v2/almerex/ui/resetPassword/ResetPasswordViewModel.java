/*
 * Checks a new password and its confirmation locally and sends the reset request.
 * validatePasswords posts a PasswordValidationState synchronously. resetPassword queues an
 * asynchronous call whose response goes to a ViewModelResponseCallback with code 6.
 */
package com.quavivio.v2.almerex.ui.resetPassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.utility.AppUtils;

import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import api.RetrofitClient;

import v4.PasswordValidationState;

public class ResetPasswordViewModel extends ViewModel {

    public final MutableLiveData<PasswordValidationState> validationState = new MutableLiveData<>();
    public final MutableLiveData resetResult = new MutableLiveData();
    public UserApi userApi;

    //Method to Validate User input
    public final void validatePasswords(String password, String confirmPassword) {
        // The whole password must be 6 to 9 characters long and contain at least one digit, one
        // lowercase letter and one uppercase letter. "Abc123" passes, "abc123" fails for lack of
        // an uppercase letter, and "Abcdef12345" fails as too long. A failing password is reported
        // before any mismatch is checked.
        if (password != null && Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,9})").matcher(password).matches()) {
            if (confirmPassword != null && password.equals(confirmPassword)) {
                PasswordValidationState validState = new PasswordValidationState();
                validState.passwordErrorId = null;
                validationState.setValue(validState);
            } else {
                // Also reached when confirmPassword is null. When the activity calls this with a
                // valid password and an empty confirmation, this mismatch is the result posted.
                validationState.setValue(new PasswordValidationState(null, R.string.invalid_password_match));
            }
        } else {
            validationState.setValue(new PasswordValidationState(R.string.invalid_password, null));
        }
    }

    public final void resetPassword(String email, String newPassword, String uniqueDeviceId, String verificationToken) {
        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
            MediaType JSON = MediaType.parse("application/json");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppUtils.JSON_CONST.EMAIL,  email);
            jsonObject.put(AppUtils.JSON_CONST.PASSWORD,  newPassword);
            jsonObject.put(AppUtils.JSON_CONST.DEVICEID,  uniqueDeviceId);
            jsonObject.put(AppUtils.JSON_CONST.VERIFICATIONTOKEN,  verificationToken);
            // Any exception while building the body or the service is only logged; no request is
            // made and resetResult is not set.
            userApi.resetPassword(AppUtils.getAccessToken(), RequestBody.create(JSON, jsonObject.toString())).enqueue(new ViewModelResponseCallback(this,
             6));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
