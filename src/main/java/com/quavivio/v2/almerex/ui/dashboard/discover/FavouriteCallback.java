/*
 * Handles the reply to a favourite mutation sent by DisFavouriteViewModel. A successful reply's
 * body is re-read with org.json, and its data array of ids fills the view model's favouriteIds and
 * is posted as a FavouriteResult. An errors reply with an authorization code hands this callback
 * to a QueryTextListener run in a BackgroundTask, and any other outcome posts no_data_found. The
 * mode number picks which mutation key is read.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import com.quavivio.v2.almerex.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.BackgroundTask;
import listeners.QueryTextListener;

public final class FavouriteCallback implements retrofit2.Callback {

    /**
     * 0 means an add reply; any other value is handled as a remove reply.
     */
    public final int mode;
    public final DisFavouriteViewModel viewModel;
    public final ArrayList ids;

    public FavouriteCallback(DisFavouriteViewModel viewModel, ArrayList ids, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.ids = ids;
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // Both branches are the same except for the data key they read and the number passed to
        // QueryTextListener: 16 for add, 17 for remove.
        switch (this.mode) {
            case 0:
                // A non-successful HTTP status posts no_data_found, as a network failure does.
                if (response.isSuccessful()) {
                    JsonObject jsonObject;

                    // The list is cleared before parsing, so after an error reply it stays empty
                    // rather than holding the previous ids.
                    viewModel.favouriteIds.clear();
                    try {
                        // A null body makes toString throw NullPointerException, which the
                        // catch here handles.
                        jsonObject = (JsonObject) response.body();
                        // The Gson body is turned back into text and parsed with org.json; a
                        // malformed body throws and is caught by the outer handler.
                        JSONObject root = new JSONObject(jsonObject.toString());
                        // Example: {"data":{"addFavourites":[{"id":"7"},{"id":"9"}]}} posts a
                        // result holding ["7","9"]. A data object without the key still posts,
                        // with an empty list.
                        if (root.has("data")) {
                            JSONObject dataObject = root.getJSONObject("data");
                            if (dataObject.has("addFavourites")) {
                                JSONArray nameArray = dataObject.getJSONArray("addFavourites");
                                for (int i = 0; i < nameArray.length(); i++) {
                                    JSONObject projectObject = nameArray.getJSONObject(i);
                                    // An element without an id throws, so no_data_found is posted
                                    // and favouriteIds keeps only the ids read before that
                                    // element.
                                    viewModel.favouriteIds.add(projectObject.getString("id"));
                                }
                            }
                            // The result holds the view model's list itself, so the next reply's
                            // clear also empties this earlier result's ids. setValue must run on
                            // the main thread.
                            viewModel.favouriteResult.setValue(new FavouriteResult(viewModel.favouriteIds));
                        } else {
                            try {
                                // Reads errors[0].extensions.code, for example
                                // {"errors":[{"extensions":{"code":"authorization"}}]}; a missing
                                // part throws into the catch below.
                                JSONArray errorArray = root.getJSONArray("errors");
                                JSONObject errorObject = (JSONObject) errorArray.get(0);
                                JSONObject errorObj = errorObject.getJSONObject("extensions");
                                String errorCode = errorObj.getString("code");
                                if (errorCode.equals("authorization")) {

                                    // No result is posted on this path; what follows is up to
                                    // QueryTextListener, which gets this callback and code 16.
                                    BackgroundTask task = new BackgroundTask(new QueryTextListener(this, 16));
                                    task.execute();

                                } else {
                                    viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                                }

                                // Returns for every errors reply; an error code other than
                                // authorization posts no_data_found first.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reached when the error shape can't be read; the outer catch is
                                // then skipped.
                                viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                            }

                        }

                    } catch (Exception e) {
                        // Covers a null body, unparsable text and a bad element in the data array.
                        e.printStackTrace();
                        viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));

                    }
                } else {
                    viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                }


                break;

            // Every mode other than 0 lands here and reads removeFavourites.
            default:
                if (response.isSuccessful()) {
                    JsonObject jsonObject;

                    viewModel.favouriteIds.clear();
                    try {
                        jsonObject = (JsonObject) response.body();
                        JSONObject root = new JSONObject(jsonObject.toString());
                        if (root.has("data")) {
                            JSONObject dataObject = root.getJSONObject("data");
                            if (dataObject.has("removeFavourites")) {
                                JSONArray nameArray = dataObject.getJSONArray("removeFavourites");
                                for (int i = 0; i < nameArray.length(); i++) {
                                    JSONObject projectObject = nameArray.getJSONObject(i);
                                    viewModel.favouriteIds.add(projectObject.getString("id"));
                                }
                            }
                            viewModel.favouriteResult.setValue(new FavouriteResult(viewModel.favouriteIds));

                        } else {
                            try {
                                JSONArray errorArray = root.getJSONArray("errors");
                                JSONObject errorObject = (JSONObject) errorArray.get(0);
                                JSONObject errorObj = errorObject.getJSONObject("extensions");
                                String errorCode = errorObj.getString("code");
                                if (errorCode.equals("authorization")) {

                                    // Same authorization handling as the add branch, with code 17.
                                    BackgroundTask task = new BackgroundTask(new QueryTextListener(this, 17));
                                    task.execute();

                                } else {
                                    viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                                }

                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));

                    }
                } else {
                    viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                }
                break;
        }

    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        // Called on a network failure or on an exception while building the request or handling
        // the response; both modes post no_data_found.
        switch (this.mode) {
            case 0:
                viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                break;
            default:
                viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                break;
        }

    }
}
