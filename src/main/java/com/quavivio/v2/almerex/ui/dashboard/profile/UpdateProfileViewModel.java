/*
 * Requests a profile image and updates the profile image id through Retrofit with the stored
 * Bearer token, handing each reply to an UpdateProfileCallback that carries this view model and
 * the id, with mode 1 for loading and 0 for updating.
 */
package com.quavivio.v2.almerex.ui.dashboard.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.more.UpdateProfileCallback;

public class UpdateProfileViewModel extends ViewModel {
    public MutableLiveData status = new MutableLiveData();
    public UserApi api;

    public final void loadProfileImage(String imageId) {
        // The literal text "null" means there is no image and nothing is sent; a real null throws
        // here, before the try.
        if (imageId.equals("null")) return;

        try {
            // The api field is replaced on every call.
            api = RetrofitClient.getClient().create(UserApi.class);
            String token = PreferenceUtils.sharedInstance()
                    .getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
            api.getImage("Bearer " + token,
                    imageId).enqueue(new UpdateProfileCallback(this, imageId, 1));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void updateProfileImage(String id) {

        try {
            api = RetrofitClient.getClient().create(UserApi.class);

            MediaType mediaType = MediaType.parse("application/json");

            JSONObject requestParams = new JSONObject();

            // The body is {"profileImageId":"<id>"} sent as application/json, unlike the GraphQL
            // bodies used for other calls.
            requestParams.put("profileImageId", id);

            String token = PreferenceUtils.sharedInstance()
                    .getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
            api.updateProfile("Bearer " + token,
                            RequestBody.create(mediaType, requestParams.toString()))
                    .enqueue(new UpdateProfileCallback(this, id, 0));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
