/*
 * Turns the Retrofit result of one authentication request into a LoginResult posted to the view
 * model's loginState, choosing how to read the response from the request type fixed at
 * construction. onFailure posts a string resource error for each type. onResponse checks the HTTP
 * status, then the body's own success flag or token field, before building a result. Several paths
 * push a login or registration event to the Tag Manager data layer obtained from PreferenceUtils,
 * and each push is wrapped in its own try. Some paths post nothing at all, which leaves observers
 * on their previous state.
 */
package app.signup;

import app.dispatch.FilterHolder;

import tasks.BackgroundTask;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.register.SigninViewModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonUtils;

public final class LoginCallback implements Callback {

    // 0 profile, 1 registration, 2 resend, 3 Twitter, 4 Facebook, otherwise Google
    public final int loginType;

    /**
     * View model whose loginState receives every result. The callback only writes to it and never
     * reads it back.
     */
    public final SigninViewModel viewModel;


    /**
     * loginType selects the branch in both callback methods. Any value outside 0 to 4, such as 7,
     * takes the default branch.
     */
    public LoginCallback(SigninViewModel viewModel, int loginType) {
        this.loginType = loginType;
        this.viewModel = viewModel;
    }

    /**
     * Runs when the request could not complete, so there is no body to inspect. Each type only
     * posts an error resource id, and every type except 0 and 2 first logs a loginError event.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (loginType) {
            case 0:
                viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                break;
            case 1:
                try {
                    // A failed push is only printed, and the error result on the next line is
                    // still posted.
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginError", "loginType", "Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.loginState.setValue(new LoginResult(R.string.signin_failed));
                break;
            case 2:
                viewModel.loginState.setValue(new LoginResult(R.string.resend_failed));
                break;
            case 3:
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginError", "loginType", "Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                break;
            case 4:
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginError", "loginType", "Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                break;
            default:
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginError", "loginType", "Email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (loginType) {
            case 0:
                // For a profile load, a 2xx reply whose body has isSuccess false, or has no data
                // object, posts nothing.
                if (response.isSuccessful()) {
                    if (((JsonObject) response.body()).get("isSuccess").getAsBoolean()) {
                        try {
                            // The Gson body is parsed again as org.json so its fields can be read
                            // through JsonUtils.getString.
                            JSONObject o = new JSONObject(((JsonObject) response.body()).toString());
                            if (o.has("data")) {
                                JSONObject data = o.getJSONObject("data");
                                // Fields are copied from data into a new UserModel. profileImageId
                                // feeds both the image URL and the image string, and the secret
                                // token and source are set to empty strings rather than read from
                                // data.
                                UserModel userModel = new UserModel();
                                userModel.setEmail(JsonUtils.getString("email", data));
                                userModel.setFirstName(JsonUtils.getString("firstName", data));
                                userModel.setLastName(JsonUtils.getString("lastName", data));
                                userModel.setCountry(JsonUtils.getString("country", data));
                                userModel.setPhoneNumber(JsonUtils.getString("phone", data));
                                userModel.setProfileImageUrl(JsonUtils.getString("profileImageId", data));
                                userModel.setCoverImageString(JsonUtils.getString("backgroundImageId", data));
                                userModel.setUserId(JsonUtils.getString("userId", data));
                                userModel.setSecretToken("");
                                userModel.setSource("");
                                userModel.setProfileImageString(JsonUtils.getString("profileImageId", data));
                                userModel.setNationality(JsonUtils.getString("nationality", data));
                                userModel.setBirthDate(JsonUtils.getString("birthDate", data));
                                // org.json's optString returns an empty string, rather than
                                // throwing, when userVerified is absent.
                                userModel.setUserVerified(data.optString("userVerified"));
                                // The result carries only the user, with registered and resent
                                // both false.
                                LoginResult result = new LoginResult();
                                result.registered = false;
                                result.resent = false;
                                result.user = userModel;
                                viewModel.loginState.setValue(result);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed, and no result is posted for it.
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 401) {
                    // A 401 reply is not posted as an error. Instead, a BackgroundTask wrapping
                    // this callback with code 9 is started.
                    new BackgroundTask(new FilterHolder(this, 9)).execute(new String[0]);
                } else {
                    viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                }
                break;
            case 1:
                // A 2xx registration reply is still checked for isSuccess, because the else branch
                // reads rejections from the body's errors array.
                if (response.isSuccessful()) {
                    if (((JsonObject) response.body()).get("isSuccess").getAsBoolean()) {

                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "registrationSuccess"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The new account id is read from data.id as a string and returned with
                        // registered true. For example, data {"id": 42} yields userId "42".
                        String userId = ((JsonObject) ((JsonObject) response.body()).get("data")).get("id").getAsString();
                        LoginResult result = new LoginResult();
                        result.resent = false;
                        result.registered = true;
                        result.userId = userId;
                        viewModel.loginState.setValue(result);
                    } else {
                        try {
                            // Only the first entry of errors is used. A body with errors
                            // [{"errorMessage":"X"}] posts LoginResult("X"), whose message is then
                            // a String rather than a resource id.
                            String errorMessage = ((JsonObject) ((JsonObject) response.body()).getAsJsonArray("errors").get(0)).get("errorMessage").getAsString();
                            viewModel.loginState.setValue(new LoginResult(errorMessage));
                        } catch (Exception e) {
                            // If errors is missing, empty or shaped differently, the exception is
                            // printed and nothing is posted.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Non-2xx registration replies post signin_failed, the same resource onFailure
                    // uses for this type.
                    viewModel.loginState.setValue(new LoginResult(R.string.signin_failed));
                }
                break;
            case 2:
                // A resend succeeds on any 2xx status alone, and the body is never read.
                if (response.isSuccessful()) {
                    LoginResult result = new LoginResult();
                    result.registered = false;
                    result.resent = true;
                    viewModel.loginState.setValue(result);
                } else {
                    viewModel.loginState.setValue(new LoginResult(R.string.resend_failed));
                }
                break;
            case 3:
                if (response.isSuccessful()) {
                    // Token logins require access_token in the body, so a 2xx reply without it
                    // posts nothing.
                    if (((JsonObject) response.body()).has("access_token")) {
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginSuccess", "loginType", "twitter"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both tokens are read as strings into the token constructor. Across type
                        // 3, type 4 and the default branch, only the provider label in the
                        // preceding event differs.
                        viewModel.loginState.setValue(new LoginResult(((JsonObject) response.body()).get("access_token").getAsString(),
                                ((JsonObject) response.body()).get("refresh_token").getAsString()));
                    }
                } else {
                    viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                }
                break;
            case 4:
                if (response.isSuccessful()) {
                    if (((JsonObject) response.body()).has("access_token")) {
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginSuccess", "loginType", "Facebook"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        viewModel.loginState.setValue(new LoginResult(((JsonObject) response.body()).get("access_token").getAsString(),
                                ((JsonObject) response.body()).get("refresh_token").getAsString()));
                    }
                } else {
                    viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                }
                break;
            default:
                if (response.isSuccessful()) {
                    if (((JsonObject) response.body()).has("access_token")) {
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginSuccess", "loginType", "Google +"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        viewModel.loginState.setValue(new LoginResult(((JsonObject) response.body()).get("access_token").getAsString(),
                                ((JsonObject) response.body()).get("refresh_token").getAsString()));
                    }
                } else {
                    viewModel.loginState.setValue(new LoginResult(R.string.login_failed));
                }
                break;
        }
    }
}
