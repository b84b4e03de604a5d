/*
 * One callback object serves both a call and its retry. On 401 it runs a BackgroundTask with
 * itself as the BooleanCallback, and onResult then repeats the request for its mode with the same
 * imageId. In mode 0, success also rewrites the stored user's picture id before loading the
 * picture. The raw Callback type and casts let one class accept both mode 1's ResponseBody and
 * mode 0's JsonObject.
 */
package app.more;

import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.profile.UpdateProfileViewModel;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.BooleanCallback;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.BackgroundTask;

/**
 * Profile picture calls of UpdateProfileViewModel. Mode 1 (getImage) posts the picture as a
 * Bitmap to viewModel.status; mode 0 (updateProfile with profileImageId) loads the saved picture
 * on success, otherwise posts R.string.update_failed. A 401 refreshes the token and retries.
 */
public final class UpdateProfileCallback implements Callback, BooleanCallback {
    public final UpdateProfileViewModel viewModel;
    public final String imageId;
    public final int mode;

    public UpdateProfileCallback(UpdateProfileViewModel viewModel, String imageId, int mode) {
        this.viewModel = viewModel;
        this.imageId = imageId;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Checked before any mode, so neither mode reads a 401 body; the retry follows in
        // onResult.
        if (response.code() == 401) {
            new BackgroundTask(this).execute();
        } else if (mode == 1) {
            // Mode 1 fails silently: a non-401 error or an empty body posts nothing.
            if (response.isSuccessful() && response.body() != null) {
                viewModel.status.setValue(BitmapFactory.decodeStream(((ResponseBody) response.body()).byteStream()));
            }
        } else if (response.isSuccessful() && response.body() != null
                && ((JsonObject) response.body()).get("isSuccess").getAsBoolean()) {
            // The stored user keeps the new picture id, so More shows it again on its next start.
            String userObject = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            // Without a stored user, only the picture is reloaded. setProfileImageUrl receives the
            // image id as is.
            if (!PreferenceUtils.DEFULT_STRING.equals(userObject)) {
                UserModel user = new Gson().fromJson(userObject, UserModel.class);
                user.setProfileImageUrl(imageId);
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, new Gson().toJson(user));
            }
            viewModel.loadProfileImage(imageId);
        } else {
            viewModel.status.setValue(R.string.update_failed);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Transport failures in mode 1 post nothing, just like its error path in onResponse.
        if (mode == 0) {
            viewModel.status.setValue(R.string.update_failed);
        }
    }

    @Override
    public void onResult(boolean ok) {
        // After a successful refresh the same operation starts again: mode 1 reloads the picture,
        // and mode 0 resends the update with the same imageId.
        if (ok) {
            if (mode == 1) {
                viewModel.loadProfileImage(imageId);
            } else {
                viewModel.updateProfileImage(imageId);
            }
        } else if (mode == 0) {
            viewModel.status.setValue(R.string.update_failed);
        }
    }
}
