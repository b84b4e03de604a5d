/*
 * doInBackground uploads on a worker thread with a blocking OkHttp call and returns the new image
 * id or null. onPostExecute then runs on the main thread and passes a non-null id to
 * updateProfileImage. Every failure, from a missing path to an unexpected reply, collapses to
 * null, so a failed upload changes nothing and reports nothing.
 */
package app.more;

import android.os.AsyncTask;

import com.quavivio.v2.almerex.ui.dashboard.profile.UpdateProfileViewModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.json.JSONObject;

import java.io.File;

import api.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the compressed profile picture (multipart "file" to api/user/UploadImage) and, when the
 * backend answers with the new image id, stores it on the profile with updateProfileImage.
 */
public final class UploadImageTask extends AsyncTask<String, Void, String> {

    public final UpdateProfileViewModel viewModel;

    public UploadImageTask(UpdateProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected String doInBackground(String... paths) {
        // Only the first path is used. With no path, or a null one, the task ends without sending
        // a request.
        if (paths.length == 0 || paths[0] == null) {
            return null;
        }
        try {
            File file = new File(paths[0]);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
            Request request = new Request.Builder()
                    .url(RetrofitClient.getClient().baseUrl() + "api/user/UploadImage")
                    .header("Authorization", "Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN))
                    .post(body)
                    .build();
            // try-with-resources closes the response, and with it the body, on every path out of
            // the block.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JSONObject json = new JSONObject(response.body().string());
                // Example: a body of {"data":{"id":"42"}} returns "42"; with no data object or no
                // id, the result is null.
                return json.has("data") ? json.getJSONObject("data").optString("id", null) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String imageId) {
        if (imageId != null) {
            viewModel.updateProfileImage(imageId);
        }
    }
}
