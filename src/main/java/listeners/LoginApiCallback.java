/*
 * Parses every login-related response into one LoginResult on the view model, so the screen
 * watches a single LiveData. Token requests post the access and refresh tokens or a failure. They
 * also push a loginSuccess or loginError event, with the login type, to the tag manager data
 * layer. Profile and interest requests that hit an expired token wrap themselves in a FilterHolder
 * and hand it to BackgroundTask to refresh and repeat. Interests end in one of three forms:
 * stored, none yet, or unknown after a failure.
 */
package listeners;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.login.LoginViewModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.json.JSONObject;

import json.JsonUtils;

import java.util.ArrayList;

import app.dispatch.FilterHolder;
import app.login.callbacks.LoginResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.BackgroundTask;

/**
 * Retrofit callback of the login screen; every outcome is a LoginResult posted to
 * viewModel.loginResult. code: 0 e-mail, 2 Twitter, 3 Facebook, 4 Google token requests,
 * 1 the user profile, 5 the user's interests.
 */
public final class LoginApiCallback implements Callback<JsonObject> {

    public final LoginViewModel viewModel;
    /**
     * Also picks the loginType label in pushEvent; any code besides 2, 3 and 4 is labelled Email.
     */
    public final int code;

    public LoginApiCallback(LoginViewModel viewModel, int code) {
        this.viewModel = viewModel;
        this.code = code;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        switch (code) {
            case 1:
                // The profile is accepted only with a 2xx status and a body that has data and
                // isSuccess true.
                if (response.isSuccessful() && body != null && body.has("data") && body.get("isSuccess").getAsBoolean()) {
                    JSONObject data;
                    UserModel userModel = new UserModel();
                    try {
                        // Parsing and the image getters can throw JSONException; that posts
                        // login_failed before any result is built.
                        data = new JSONObject(body.get("data").toString());
                        // As in LoginCallback: a JSON null reads as "", where optString gives "null".
                        userModel.setProfileImageUrl(JsonUtils.getString("profileImageId", data));
                        userModel.setCoverImageString(JsonUtils.getString("backgroundImageId", data));
                        // profileImageId fills both the image URL and the image string fields.
                        userModel.setProfileImageString(JsonUtils.getString("profileImageId", data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewModel.loginResult.setValue(new LoginResult(R.string.login_failed));
                        return;
                    }
                    // optString never throws: a missing key yields "", so these fields cannot fail
                    // the login.
                    userModel.setEmail(data.optString("email"));
                    userModel.setFirstName(data.optString("firstName"));
                    userModel.setLastName(data.optString("lastName"));
                    userModel.setCountry(data.optString("country"));
                    userModel.setPhoneNumber(data.optString("phone"));
                    userModel.setUserId(data.optString("userId"));
                    // Secret token and source are always blank on profiles built here.
                    userModel.setSecretToken("");
                    userModel.setSource("");
                    userModel.setNationality(data.optString("nationality"));
                    userModel.setBirthDate(data.optString("birthDate"));
                    userModel.setUserVerified(data.optString("userVerified"));
                    LoginResult result = new LoginResult();
                    result.user = userModel;
                    viewModel.loginResult.setValue(result);
                } else if (response.code() == 401) {
                    // The token ran out: refresh it, then FilterHolder kind 7 asks for the profile again.
                    new BackgroundTask(new FilterHolder(this, 7)).execute();
                } else {
                    viewModel.loginResult.setValue(new LoginResult(R.string.login_failed));
                }
                break;
            case 5:
                // GraphQL answers an expired token with an "authorization" error and no data.
                if (response.code() == 401 || isAuthorizationError(body)) {
                    // Kind 8 is the interests counterpart of kind 7 above; returning skips reading
                    // the error body.
                    new BackgroundTask(new FilterHolder(this, 8)).execute();
                    return;
                }
                ArrayList<String> tagIds = new ArrayList<>();
                // A missing data, user or interestEvents node throws inside the try and leaves the
                // list empty, which is then handled like a user with no interests.
                try {
                    JsonArray events = body.getAsJsonObject("data").getAsJsonObject("user").getAsJsonArray("interestEvents");
                    for (int i = 0; i < events.size(); i++) {
                        tagIds.add(events.get(i).getAsJsonObject().get("eventTagId").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tagIds.isEmpty()) {
                    // No interests stored yet: the user is sent to pick them.
                    viewModel.loginResult.setValue(new LoginResult(true));
                } else {
                    // The ids are saved as one JSON array string, e.g. ["a","b"], before the date
                    // is stored and the result posted.
                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.INTERESTS_OBJECT, new Gson().toJson(tagIds));
                    LoginViewModel.storeInterestDate(viewModel);
                    viewModel.loginResult.setValue(new LoginResult());
                }
                break;
            default:
                // A body without access_token counts as a failure even with a 2xx status; a
                // missing refresh_token becomes "".
                if (response.isSuccessful() && body != null && body.has("access_token")) {
                    pushEvent("loginSuccess");
                    viewModel.loginResult.setValue(new LoginResult(body.get("access_token").getAsString(),
                            body.has("refresh_token") ? body.get("refresh_token").getAsString() : ""));
                } else {
                    pushEvent("loginError");
                    viewModel.loginResult.setValue(new LoginResult(R.string.login_failed));
                }
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (code == 5) {
            // Without the interests the login still goes on, as after a failed refresh (kind 8).
            viewModel.loginResult.setValue(new LoginResult(false));
        } else {
            // Only token requests push loginError; a failed profile fetch posts login_failed
            // without an analytics event.
            if (code != 1) {
                pushEvent("loginError");
            }
            viewModel.loginResult.setValue(new LoginResult(R.string.login_failed));
        }
    }

    /**
     * True only when data is absent and the first error's extensions.code is "authorization". A
     * missing node or wrong type throws and counts as false, as does a null body.
     */
    private static boolean isAuthorizationError(JsonObject body) {
        try {
            return body != null && !body.has("data") && "authorization".equals(body.getAsJsonArray("errors").get(0)
                    .getAsJsonObject().getAsJsonObject("extensions").get("code").getAsString());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void pushEvent(String event) {
        // Codes outside 2 to 4, including 0, are reported as Email.
        String type = code == 2 ? "twitter" : code == 3 ? "Facebook" : code == 4 ? "Google +" : "Email";
        try {
            // A data-layer failure is printed and ignored, so it never changes the login result.
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", event, "loginType", type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
