/*
 * Handles the delete-account reply and posts exactly one value to deleteResult; the value's type
 * tells the observer what happened. On a 401 this object becomes the BooleanCallback of a
 * BackgroundTask. Its onResult then either repeats the request through the view model with the
 * same language and reason, or reports failure.
 */
package deleteaccount;

import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountViewModel;
import com.quavivio.v2.almerex.utility.BooleanCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.BackgroundTask;

/**
 * Posts the outcome of a delete-account request to viewModel.deleteResult: Boolean.TRUE on
 * success, otherwise a message (String from the server or Integer string resource id). A 401
 * refreshes the token and sends the same request again.
 */
public final class DeleteAccountCallback implements Callback<JsonObject>, BooleanCallback {
    /**
     * language and reason are kept only to rebuild the request after a token refresh.
     */
    public final DeleteAccountViewModel viewModel;
    public final String language;
    public final String reason;

    public DeleteAccountCallback(DeleteAccountViewModel viewModel, String language, String reason) {
        this.viewModel = viewModel;
        this.language = language;
        this.reason = reason;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            // A 2xx status alone is not enough: the body must also carry isSuccess true; otherwise
            // the first server error is shown.
            if (body.has("isSuccess") && body.get("isSuccess").getAsBoolean()) {
                viewModel.deleteResult.setValue(Boolean.TRUE);
            } else {
                try {
                    // A missing errors array, a non-object entry or an absent errorMessage throws
                    // here and falls back to the generic resource id.
                    viewModel.deleteResult.setValue(((JsonObject) body.getAsJsonArray("errors").get(0)).get("errorMessage").getAsString());
                } catch (Exception e) {
                    viewModel.deleteResult.setValue(R.string.delete_failed);
                }
            }
        } else if (response.code() == 401) {
            // The token is refreshed in the background, and onResult below decides whether the
            // request is sent again.
            new BackgroundTask(this).execute();
        } else {
            viewModel.deleteResult.setValue(R.string.delete_failed);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Transport failures give the generic message; no refresh or retry is attempted.
        viewModel.deleteResult.setValue(R.string.delete_failed);
    }

    /** After the token refresh: retry when it worked, otherwise report the failure. */
    @Override
    public void onResult(boolean ok) {
        if (ok) {
            viewModel.requestDeletion(language, reason);
        } else {
            viewModel.deleteResult.setValue(R.string.delete_failed);
        }
    }
}
