/*
 * Handles the reply to the saved-interests request and feeds the view model. A good reply becomes
 * a list of tag ids passed to appendUpdates, while a failed call, an empty body or an unreadable
 * reply posts a no_data_found result. An authorization error starts a BackgroundTask with this
 * object as its BooleanCallback, and onResult then repeats the fetch or gives up with
 * no_data_found.
 */
package com.quavivio.v2.almerex.ui.Interest;

import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.BooleanCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.BackgroundTask;

/**
 * Reads the signed-in user's saved interests (data.user.interestEvents[].eventTagId) and hands
 * them to the view model as the current selection. An authorization error refreshes the token and
 * asks again.
 */
public final class UserInterestsCallback implements Callback<JsonObject>, BooleanCallback {

    public final InterestViewModel viewModel;

    public UserInterestsCallback(InterestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful() || response.body() == null) {
            viewModel.results.setValue(new InterestResult(R.string.no_data_found));
            return;
        }
        try {
            // The Gson body is turned back into text and reparsed with org.json, so every get call
            // below throws on a missing key.
            JSONObject json = new JSONObject(response.body().toString());
            if (!json.has("data")) {
                // A reply without data counts as an error and only the first errors entry is
                // checked; if errors itself is absent, the catch below reports no data.
                JSONObject error = json.getJSONArray("errors").getJSONObject(0);
                if ("authorization".equals(error.getJSONObject("extensions").optString("code"))) {
                    new BackgroundTask(this).execute();
                    return;
                }
                viewModel.results.setValue(new InterestResult(R.string.no_data_found));
                return;
            }
            ArrayList<String> ids = new ArrayList<>();
            JSONArray events = json.getJSONObject("data").getJSONObject("user").getJSONArray("interestEvents");
            for (int i = 0; i < events.length(); i++) {
                ids.add(events.getJSONObject(i).getString("eventTagId"));
            }
            // Ids keep the server's order, and an empty interestEvents array hands over an empty
            // list rather than no_data_found.
            viewModel.appendUpdates(ids);
        } catch (Exception e) {
            e.printStackTrace();
            viewModel.results.setValue(new InterestResult(R.string.no_data_found));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        viewModel.results.setValue(new InterestResult(R.string.no_data_found));
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            viewModel.fetchInterests();
        } else {
            viewModel.results.setValue(new InterestResult(R.string.no_data_found));
        }
    }
}
