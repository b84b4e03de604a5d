/*
 * Receives the server's reply to a profile update and turns it into an UpdateResult posted on the
 * view model's updateResult. A failed call or an unsuccessful reply posts the update-failed
 * message. A successful reply with a data object posts a freshly built UserModel. A 401 starts a
 * BackgroundTask. The request's field values are kept on the callback, which is passed to that
 * task through FilterHolder.
 */
package app.dispatch;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileViewModel;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonUtils;
import tasks.BackgroundTask;

public final class ProfileUpdateCallback implements Callback {

    public final EditProfileViewModel viewModel;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String country;
    public final String phone;
    public final String nationality;

    public ProfileUpdateCallback(EditProfileViewModel viewModel, String email, String firstName, String lastName, String country, String phone, String nationality) {
        this.viewModel = viewModel;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.phone = phone;
        this.nationality = nationality;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A network or conversion failure posts the same update-failed message as a rejected
        // reply.
        viewModel.updateResult.setValue(new UpdateResult(R.string.update_failed));
    }

    @Override
    public final void onResponse(Call call, Response r) {
        // Fallback message used by every failure branch below.
        int message = R.string.update_failed;
        if (r.isSuccessful()) {
            // A 2xx response can still be refused: the body's isSuccess flag decides between
            // building the user and posting update-failed.
            if (((JsonObject) r.body()).get("isSuccess").getAsBoolean()) {
                try {
                    // The Gson tree is serialized and parsed again as org.json so that JsonUtils
                    // can read fields from the data object.
                    JSONObject mainObject = new JSONObject(((JsonObject) r.body()).toString());
                    // If data is missing, or parsing throws, nothing is posted, so the observer
                    // never hears about this reply.
                    if (mainObject.has("data")) {
                        JSONObject data = mainObject.getJSONObject("data");
                        UserModel userModel = new UserModel();
                        userModel.setEmail(JsonUtils.getString("email", data));
                        userModel.setFirstName(JsonUtils.getString("firstName", data));
                        userModel.setLastName(JsonUtils.getString("lastName", data));
                        userModel.setCountry(JsonUtils.getString("country", data));
                        userModel.setPhoneNumber(JsonUtils.getString("phone", data));
                        // profileImageId fills both the profile image URL and the profile image
                        // string below, while backgroundImageId goes to the cover image.
                        userModel.setProfileImageUrl(JsonUtils.getString("profileImageId", data));
                        userModel.setCoverImageString(JsonUtils.getString("backgroundImageId", data));
                        userModel.setUserId(JsonUtils.getString("userId", data));
                        userModel.setSecretToken("");
                        userModel.setSource("");
                        userModel.setProfileImageString(JsonUtils.getString("profileImageId", data));
                        userModel.setNationality(JsonUtils.getString("nationality", data));
                        userModel.setBirthDate(JsonUtils.getString("birthDate", data));

                        // A result with only user set signals success, which the observer handles
                        // by saving the user and closing the screen.
                        UpdateResult t = new UpdateResult();
                        t.user = userModel;
                        viewModel.updateResult.setValue(t);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                viewModel.updateResult.setValue(new UpdateResult(message));
            }

        } else if (r.code() == 401) {
            // Unauthorized: run the background task, which retries the update afterwards
            new BackgroundTask(new FilterHolder(this, 1)).execute(new String[0]);
        } else {
            // Any other non-2xx status, such as 500, posts update-failed.
            viewModel.updateResult.setValue(new UpdateResult(message));
        }
    }
}
