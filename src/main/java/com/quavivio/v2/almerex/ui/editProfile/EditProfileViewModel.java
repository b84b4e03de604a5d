/*
 * Holds the edit-profile form logic behind two LiveData streams. validateProfile posts to
 * validationResult an ErrorResIds for the first failing field, or one built with no arguments when
 * every check passes. updateProfile sends the profile as JSON through a Retrofit call, and its
 * callback receives this view model and the submitted values. The activity observes both streams
 * and keeps the form state itself.
 */
package com.quavivio.v2.almerex.ui.editProfile;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.dispatch.ErrorResIds;
import app.dispatch.ProfileUpdateCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import api.RetrofitClient;

public class EditProfileViewModel extends ViewModel {
    /**
     * Recreated from RetrofitClient on every updateProfile call, and null until the first call.
     */
    public UserApi userApi;

    /**
     * Untyped and never set in this class. The enqueued ProfileUpdateCallback is given this view
     * model.
     */
    public final MutableLiveData updateResult = new MutableLiveData();
    /**
     * Receives exactly one ErrorResIds per validateProfile call.
     */
    public final MutableLiveData validationResult = new MutableLiveData();

    public static boolean isValidContact(final String contact) {
        if (contact == null || contact.trim().isEmpty()) {
            return false;
        }

        if (TextUtils.isDigitsOnly(contact) || TextUtils.isDigitsOnly(contact.replace("+", ""))) {
            return Patterns.PHONE.matcher(contact).matches();
        }

        return Patterns.EMAIL_ADDRESS.matcher(contact).matches();
    }

    /**
     * ErrorResIds slots run first name, last name, email, mobile, date of birth, nationality,
     * residency. Checks run in a different order (date and mobile before email) and stop at the
     * first failure, so only one slot is ever set. For example, an empty first name plus a bad
     * email reports only the first-name slot.
     */
    public final void validateProfile(String firstName, String lastName,
                                      String email, String mobileNumber,
                                      String DOB, String nationality,
                                      String countryOfResidency) {
        if (TextUtils.isEmpty(firstName)) {
            validationResult.setValue(new ErrorResIds(R.string.empty_username, null, null, null,
                    null, null, null));
        } else if (TextUtils.isEmpty(lastName)) {
            validationResult.setValue(new ErrorResIds(null, R.string.empty_username, null, null,
                    null, null, null));
        } else if (TextUtils.isEmpty(DOB)) {
            validationResult.setValue(new ErrorResIds(null, null, null, null,
                    R.string.empty_username, null, null));
        } else if (TextUtils.isEmpty(mobileNumber)) {
            validationResult.setValue(new ErrorResIds(null, null, null, R.string.empty_username,
                    null, null, null));
        } else if (!isValidContact(mobileNumber) || !Patterns.PHONE.matcher(mobileNumber).matches()) {
            validationResult.setValue(new ErrorResIds(null, null, null,
                    R.string.invalid_username, null, null, null));
        } else if (TextUtils.isEmpty(email)) {
            validationResult.setValue(new ErrorResIds(null, null, R.string.empty_username, null,
                    null, null, null));
        } else if (!isValidContact(email)) {
            validationResult.setValue(new ErrorResIds(null, null,
                    R.string.invalid_username, null, null, null, null));
        } else if (TextUtils.isEmpty(nationality)) {
            validationResult.setValue(new ErrorResIds(null, null, null, null,
                    null, R.string.empty_username, null));
        } else if (TextUtils.isEmpty(countryOfResidency)) {
            validationResult.setValue(new ErrorResIds(null, null, null, null,
                    null, null, R.string.empty_username));
        } else {
            // A no-argument ErrorResIds signals that every field passed.
            validationResult.setValue(new ErrorResIds());
        }
    }

    public final void updateProfile(String firstName, String lastName,
                                    String DOB, String mobileNumber,
                                    String nationality, String countryOfResidency) {

        // Values are placed exactly as given. The date keeps the text field's format, and the
        // codes go under the nationality and Country keys.
        try {
            userApi = RetrofitClient.getClient().create(UserApi.class);
            MediaType JSON = MediaType.parse("application/json");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FirstName", firstName);
            jsonObject.put("LastName", lastName);
            jsonObject.put("birthDate", DOB);
            jsonObject.put("Phone", mobileNumber);
            jsonObject.put("nationality", nationality);
            jsonObject.put("Country", countryOfResidency);
            // The stored access token is sent with a "Bearer " prefix in the header argument.
            String token = "Bearer " + PreferenceUtils.sharedInstance()
                    .getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
            // The call is asynchronous. The callback gets this view model plus every submitted
            // value.
            userApi.updateProfile(token, requestBody)
                    .enqueue(new ProfileUpdateCallback(this, firstName, lastName, DOB, mobileNumber,
                            nationality, countryOfResidency));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
