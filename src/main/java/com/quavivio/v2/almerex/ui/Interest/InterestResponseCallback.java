/*
 * Retrofit callback that turns a GraphQL reply into InterestResult values on the view model's
 * results LiveData, both for loading tags and for saving a selection. An HTTP failure, an empty
 * body, an error reply outside the authorization case, or a parse exception all become the same
 * no_data_found result. When a save is refused for authorization, it runs BackgroundTask with
 * itself as the BooleanCallback. onResult then resends the same ids or reports no_data_found.
 */
package com.quavivio.v2.almerex.ui.Interest;

import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.utility.BooleanCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import json.JsonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.BackgroundTask;

/**
 * Mode 0: the interest tags (getTags; request is the language) become InterestResult(tags) and
 * then InterestResult(lang). Mode 1: the saved selection (updateTag; request is the id list)
 * becomes InterestResult(true, ids); an authorization error refreshes the token and saves again.
 */
public final class InterestResponseCallback implements Callback<JsonObject>, BooleanCallback {

    public final InterestViewModel viewModel;
    /**
     * The type depends on mode: a language String for 0 and an ArrayList of id strings for 1. A
     * value of the wrong type fails at its cast.
     */
    public final Object request;
    public final int mode;

    public InterestResponseCallback(InterestViewModel viewModel, Object request, int mode) {
        this.viewModel = viewModel;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful() || response.body() == null) {
            viewModel.results.setValue(new InterestResult(R.string.no_data_found));
            return;
        }
        try {
            // The Gson tree is re-parsed from its text form, so the rest of the method can use
            // org.json lookups.
            JSONObject json = new JSONObject(response.body().toString());
            // A reply without data is treated as an error. getJSONArray throws if errors is also
            // missing, and the catch turns that into no_data_found.
            if (!json.has("data")) {
                JSONObject error = json.getJSONArray("errors").getJSONObject(0);
                if (mode == 1 && "authorization".equals(error.getJSONObject("extensions").optString("code"))) {
                    // Only a save gets this retry, and its outcome arrives later through onResult.
                    new BackgroundTask(this).execute();
                    return;
                }
                viewModel.results.setValue(new InterestResult(R.string.no_data_found));
                return;
            }
            if (mode == 1) {
                // A successful save echoes back the ids that were sent; the reply's data is not
                // read.
                viewModel.results.setValue(new InterestResult(true, (ArrayList<String>) request));
                return;
            }
            ArrayList<TagsModel> tags = new ArrayList<>();
            JSONArray interests = json.getJSONObject("data").getJSONArray("interests");
            // A missing or malformed interests array throws into the catch below, so a partial
            // list is never published.
            for (int i = 0; i < interests.length(); i++) {
                JSONObject tag = interests.getJSONObject(i);
                tags.add(new TagsModel(JsonUtils.getString("icon", tag), JsonUtils.getString("rank", tag),
                        JsonUtils.getString("id", tag), JsonUtils.getString("title", tag), 0L));
            }
            // The view model receives two results in order, the tags first and then the language.
            // Retrofit's Android callbacks run on the main thread, and setValue there delivers
            // each result at once to an active observer, so neither result is lost.
            viewModel.results.setValue(new InterestResult(tags));
            viewModel.results.setValue(new InterestResult((String) request));
        } catch (Exception e) {
            e.printStackTrace();
            viewModel.results.setValue(new InterestResult(R.string.no_data_found));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Network and conversion failures give the same result as a server error, so the screen
        // shows a single message.
        viewModel.results.setValue(new InterestResult(R.string.no_data_found));
    }

    @Override
    public void onResult(boolean success) {
        // After a successful refresh the same ids are sent again through updateInterests2.
        if (success) {
            viewModel.updateInterests2((ArrayList<String>) request);
        } else {
            viewModel.results.setValue(new InterestResult(R.string.no_data_found));
        }
    }
}
