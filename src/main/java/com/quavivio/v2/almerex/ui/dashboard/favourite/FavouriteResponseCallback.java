/*
 * Handles the reply to a favourites GraphQL mutation and publishes the outcome on the owning
 * FavouriteViewModel's updateResult. The mode chosen at construction picks the reply field: 0
 * reads addFavourites, and any other value reads removeFavourites. On success the returned ids are
 * written into the view model's recommended list, which is cleared first and then wrapped in a
 * FavouritesResult. An authorization error code hands this callback to a BackgroundTask, while
 * transport failures, unsuccessful responses and parse exceptions publish an empty
 * FavouritesResult.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import listeners.QueryTextListener;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tasks.BackgroundTask;

public final class FavouriteResponseCallback implements Callback {
    public final FavouriteViewModel viewModel;
    public final ArrayList ids;
    /**
     * Selects the branch in both callback methods: 0 for the add reply, anything else for the
     * remove reply.
     */
    public final int mode;

    public FavouriteResponseCallback(FavouriteViewModel favouriteViewModel, ArrayList ids, int mode) {
        this.mode = mode;
        this.viewModel = favouriteViewModel;
        this.ids = ids;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Both branches publish the same empty FavouritesResult on a transport failure, so
        // observers get a value whichever mode was used.
        switch (mode) {
            case 0: {
                viewModel.updateResult.setValue(new FavouritesResult());
                break;
            }
            default: {
                viewModel.updateResult.setValue(new FavouritesResult());
                break;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject jSONObjectObj;
        boolean errors;
        Exception exceptionObj;

        switch (mode) {
            case 0: {
                if (response.isSuccessful()) {

                    try {
                        // The view model's own list is reused rather than a new one, so the
                        // published result and viewModel.recommended are the same object and ids
                        // from an earlier reply are dropped.
                        ArrayList<String> favouriteIds = viewModel.recommended;
                        favouriteIds.clear();

                        // The Gson body is turned back into text and parsed with org.json; a null
                        // body makes toString throw, which lands in the catch below and publishes
                        // an empty result.
                        jSONObjectObj = new JSONObject(((JsonObject) response.body()).toString());
                        if (jSONObjectObj.has("data")) {

                            JSONObject data = jSONObjectObj.getJSONObject("data");
                            // For a body like {"data":{"addFavourites":[{"id":"a"},{"id":"b"}]}}
                            // the loop collects [a, b]; if the key is absent, the cleared, empty
                            // list is still published below.
                            if (data.has("addFavourites")) {
                                JSONArray favourites = data.getJSONArray("addFavourites");

                                for (int q = 0; q < favourites.length(); q++) {
                                    JSONObject favourite = favourites.getJSONObject(q);
                                    String id = favourite.getString("id");
                                    favouriteIds.add(id);
                                }
                            }

                            viewModel.updateResult
                                    .setValue(new FavouritesResult(favouriteIds));

                        } else {
                            // Only the first entry of errors is inspected; a missing or empty
                            // errors array throws and ends in the catch with an empty result.
                            errors = ((JSONObject) jSONObjectObj.getJSONArray("errors").get(0))
                                    .getJSONObject("extensions").getString("code")
                                    .equals("authorization");
                            // Any error code other than "authorization" publishes an empty
                            // FavouritesResult, so observers of updateResult still get a value.
                            if (errors) {
                                // authorization error: hand this callback to a background task
                                BackgroundTask task = new BackgroundTask(new QueryTextListener(this, 19));
                                // No value is published on this path; the task is given this
                                // callback together with code 19.
                                task.execute(new String[0]);
                            } else {
                                viewModel.updateResult.setValue(new FavouritesResult());
                            }
                        }
                        break;

                    } catch (Exception exception) {
                        // If printing or publishing inside this handler throws, the inner catch
                        // keeps that exception and the lines after the block print it and publish
                        // once more; otherwise the break skips them.
                        exceptionObj = exception;
                        try {
                            exceptionObj.printStackTrace();
                            viewModel.updateResult.setValue(new FavouritesResult());
                            break;
                        } catch (Exception innerException) {
                            exceptionObj = innerException;
                        }
                    }
                    // Reached only when the inner catch caught a second exception; that one is
                    // printed and an empty result is published.
                    exceptionObj.printStackTrace();
                    viewModel.updateResult.setValue(new FavouritesResult());
                } else {
                    viewModel.updateResult.setValue(new FavouritesResult());
                }

                break;
            }
            default: {
                // An unsuccessful HTTP response in either mode publishes an empty
                // FavouritesResult.
                if (response.isSuccessful()) {

                    try {
                        ArrayList<String> favouriteIds = viewModel.recommended;
                        favouriteIds.clear();

                        jSONObjectObj = new JSONObject(((JsonObject) response.body()).toString());
                        if (jSONObjectObj.has("data")) {

                            JSONObject data = jSONObjectObj.getJSONObject("data");
                            // Same parsing as mode 0, reading the removeFavourites array instead,
                            // e.g. [{"id":"a"}] leaves recommended as [a].
                            if (data.has("removeFavourites")) {
                                JSONArray favourites = data.getJSONArray("removeFavourites");

                                for (int q = 0; q < favourites.length(); q++) {
                                    JSONObject favourite = favourites.getJSONObject(q);
                                    String id = favourite.getString("id");
                                    favouriteIds.add(id);
                                }
                            }

                            viewModel.updateResult
                                    .setValue(new FavouritesResult(favouriteIds));


                        } else {
                            errors = ((JSONObject) jSONObjectObj.getJSONArray("errors").get(0))
                                    .getJSONObject("extensions").getString("code")
                                    .equals("authorization");
                            if (errors) {
                                // authorization error: hand this callback to a background task
                                BackgroundTask task = new BackgroundTask(new QueryTextListener(this, 20));
                                task.execute(new String[0]);
                            }
                        }
                        break;

                    } catch (Exception exception) {
                        exceptionObj = exception;
                        try {
                            exceptionObj.printStackTrace();
                            viewModel.updateResult.setValue(new FavouritesResult());
                            break;
                        } catch (Exception innerException) {
                            exceptionObj = innerException;
                        }
                    }
                    exceptionObj.printStackTrace();
                    viewModel.updateResult.setValue(new FavouritesResult());
                } else {
                    viewModel.updateResult.setValue(new FavouritesResult());
                }
                break;
            }
        }
    }

}
