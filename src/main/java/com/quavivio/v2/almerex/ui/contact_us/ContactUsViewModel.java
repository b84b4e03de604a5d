/*
 * Checks the contact form fields in a fixed order and posts a single ValidationResult to
 * validationResult, describing only the first problem found. feedbackResult is a separate LiveData
 * for the submit outcome, which this class never sets.
 */
package com.quavivio.v2.almerex.ui.contact_us;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavivio.v2.almerex.R;

import contactus.ValidationResult;

public class ContactUsViewModel extends ViewModel {
    public MutableLiveData validationResult = new MutableLiveData();
    public MutableLiveData feedbackResult = new MutableLiveData();

    /**
     * The checks run in order: blank name, empty email, bad email or phone, then blank message.
     * The three ValidationResult arguments are the name, email and message error string ids. An
     * empty email reuses the empty_username string. setValue must be called on the main thread.
     */
    public final void validateInputs(final String name, final String email, final String userMessage) {

        if (TextUtils.isEmpty(name.trim())) {
            validationResult.setValue(new ValidationResult(R.string.empty_username,null,null));
        } else if (TextUtils.isEmpty(email)) {
            validationResult.setValue(new ValidationResult(null,R.string.empty_username,null));
        } else if (!isValidLoginInfo(email)) {
            validationResult.setValue(new ValidationResult(null,R.string.invalid_username,null));
        } else if (TextUtils.isEmpty(userMessage.trim())) {
            validationResult.setValue(new ValidationResult(null,null,R.string.empty_username));
        }  else {
            ValidationResult result = new ValidationResult();
            result.isDataValid = true;
            validationResult.setValue(result);
        }
    }

    private boolean isValidLoginInfo(String loginId) {
        if (loginId == null || loginId.trim().isEmpty()) {
            return false;
        }
        if (TextUtils.isDigitsOnly(loginId) || TextUtils.isDigitsOnly(loginId.replace("+", ""))) {
            return Patterns.PHONE.matcher(loginId).matches();
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(loginId).matches();
        }
    }
}
