/*
 * Validates the forgot-password input and sends the reset request. Outcomes are published through
 * two LiveData fields that the activity observes. Validation results are set synchronously, while
 * the request result arrives through a ViewModelResponseCallback.
 */
package com.quavivio.v2.almerex.ui.forgotPassword;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.RetrofitClient;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.utility.AppDubai;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import forgotpassword.ValidationResult;

public class ForgotPasswordViewModel extends ViewModel {

    public UserApi api;
    public final MutableLiveData validationResult = new MutableLiveData<>();
    public final MutableLiveData forgotPasswordResult = new MutableLiveData<>();

    public final void validateInput(String str) {
        if (TextUtils.isEmpty(str)) {
            validationResult.setValue(new ValidationResult(Integer.valueOf(R.string.empty_username)));

        } else if (str == null || str.trim().isEmpty() || !(!TextUtils.isDigitsOnly(str) && !TextUtils.isDigitsOnly(str.replace("+", "")) ? Patterns.EMAIL_ADDRESS.matcher(str).matches() : Patterns.PHONE.matcher(str).matches())) {
            // Digit-only input (with or without "+") is checked as a phone number, anything else as an e-mail
            validationResult.setValue(new ValidationResult(Integer.valueOf(R.string.invalid_username)));
        } else {
            // Success is a ValidationResult with null data, meaning there is no error resource.
            ValidationResult result = new ValidationResult();
            result.data = null;
            validationResult.setValue(result);
        }
    }

    public final void forgotPassword(String email) {
        // Any exception while building the client or the JSON body is only printed, and no request
        // is sent.
        try {
            api = RetrofitClient.getClient().create(UserApi.class);
            MediaType type = MediaType.parse("application/json");
            JSONObject object = new JSONObject();
            object.put("Email", email);
            object.put("ClientId", AppDubai.appContext.getString(R.string.client_id));
            api.forgotpassword(RequestBody.create(type, object.toString()))
                    .enqueue(new ViewModelResponseCallback(this, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
