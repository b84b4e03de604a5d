/*
 * Performs a token refresh off the main thread. doInBackground builds a form from the stored
 * refresh token and the client values in string resources, sends it synchronously through
 * UserApi.passwordLogin, and writes back the returned tokens. onPostExecute then passes the
 * Boolean to the BooleanCallback on the main thread. Any thrown exception or refused reply becomes
 * false, so the callback gets false and never an exception.
 */
package tasks;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.BooleanCallback;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import api.RetrofitClient;
import retrofit2.Response;

/**
 * Refreshes the access token with the stored refresh token (connect/token, grant_type
 * refresh_token), stores the new tokens, then reports success to the callback on the main thread.
 */
public class BackgroundTask extends AsyncTask<String, Void, Boolean> {

    private final BooleanCallback callback;

    public BackgroundTask(BooleanCallback callback) {
        this.callback = callback;
    }

    /**
     * params is not read; every input comes from preferences and string resources.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        try {
            PreferenceUtils prefs = PreferenceUtils.sharedInstance();
            Map<String, String> map = new HashMap<>();
            map.put("grant_type", "refresh_token");
            map.put("refresh_token", prefs.getString(PreferenceUtils.PREFS.REFRESH_TOKEN));
            map.put("client_id", AppDubai.appContext.getString(R.string.client_id));
            map.put("client_secret", AppDubai.appContext.getString(R.string.client_secret));
            map.put("scope", AppDubai.appContext.getString(R.string.scope));
            Response<JsonObject> response = RetrofitClient.getClient().create(UserApi.class).passwordLogin(map).execute();
            JsonObject body = response.body();
            // A non-2xx status, an empty body or a body without access_token all count as failure
            // and leave the stored tokens unchanged.
            if (!response.isSuccessful() || body == null || !body.has("access_token")) {
                return false;
            }
            prefs.putString(PreferenceUtils.PREFS.ACCESS_TOKEN, body.get("access_token").getAsString());
            // The refresh token is replaced only when the reply carries a new one; otherwise the
            // old one stays stored for the next refresh.
            if (body.has("refresh_token")) {
                prefs.putString(PreferenceUtils.PREFS.REFRESH_TOKEN, body.get("refresh_token").getAsString());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        callback.onResult(ok);
    }
}
