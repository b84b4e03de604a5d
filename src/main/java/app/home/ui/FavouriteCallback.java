/*
 * Handles the server reply to a favourites change and posts the outcome to
 * HomeFavouriteViewModel.result as a ResultHolder. Mode 0 reads ids from the "addFavourites" field
 * of "data", and any other mode reads "removeFavourites". Both paths clear viewModel.favouriteIds,
 * collect the returned "id" strings into it and post that list. An "authorization" error code
 * starts a BackgroundTask wrapping a QueryTextListener built from this callback, with 22 for mode
 * 0 and 23 otherwise. Other errors, unsuccessful responses and parse exceptions post a
 * ResultHolder built from the empty string.
 */
package app.home.ui;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.home.HomeFavouriteViewModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import listeners.QueryTextListener;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tasks.BackgroundTask;

public final class FavouriteCallback implements Callback {
    /**
     * 0 selects the add-favourites handling, and any other value selects remove-favourites
     * handling, in both callbacks.
     */
    public final int mode;
    public final HomeFavouriteViewModel viewModel;
    public final ArrayList ids;

    public FavouriteCallback(HomeFavouriteViewModel viewModel, ArrayList ids, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.ids = ids;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // On a transport failure, mode 0 posts an empty-string value, and other modes post the
        // no_data_found string resource id as the value. In both cases the holder's list stays
        // null.
        switch (this.mode) {
            case 0: {
                this.viewModel.result.setValue(new ResultHolder(""));
                break;
            }
            default: {
                this.viewModel.result.setValue(new ResultHolder(Integer.valueOf(R.string.no_data_found)));
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0: {
                // An unsuccessful HTTP response posts an empty result, as a failed parse does.
                if (response.isSuccessful()) {
                    try {
                        // The id list is emptied before parsing, so even an error reply leaves
                        // favouriteIds empty. The list object posted on success is this same
                        // instance, and the next response clears it.
                        this.viewModel.favouriteIds.clear();
                        // The Gson JsonObject body is turned back into text and reparsed with
                        // org.json. A null body makes this throw, and the outer catch posts an
                        // empty result.
                        JSONObject jsonValue = new JSONObject(((JsonObject) response.body()).toString());
                        if (!jsonValue.has("data")) {
                            try {
                                JSONArray errors = jsonValue.getJSONArray("errors");
                                // Only the first entry of "errors" is inspected; a missing array,
                                // an empty one or no "extensions.code" throws and lands in the
                                // inner catch.
                                JSONObject jsonError = (JSONObject) errors.get(0);
                                JSONObject extensions = jsonError.getJSONObject("extensions");
                                String code = extensions.getString("code");
                                // An authorization error starts a background task instead of
                                // posting a result. Any other error code posts an empty result.
                                if (code.equals("authorization")) {
                                    // No result is posted on this path, so observers of result get
                                    // nothing from this response.
                                    BackgroundTask backgroundTask = new BackgroundTask(new QueryTextListener(this, 22));
                                    String[] imageParams = {};
                                    backgroundTask.execute(imageParams);
                                } else {
                                    this.viewModel.result.setValue(new ResultHolder(""));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                this.viewModel.result.setValue(new ResultHolder(""));
                            }
                        } else {
                            JSONObject resultValue = jsonValue.getJSONObject("data");
                            // A "data" object without "addFavourites" still posts the cleared,
                            // empty id list, not the empty-string result.
                            if (resultValue.has("addFavourites")) {
                                JSONArray feturedList = resultValue.getJSONArray("addFavourites");
                                // Each array element must carry a string "id"; one bad element
                                // throws and discards the ids already collected, posting an empty
                                // result instead.
                                for (int j = 0; j < feturedList.length(); j++) {
                                    JSONObject object = feturedList.getJSONObject(j);
                                    String id = object.getString("id");
                                    this.viewModel.favouriteIds.add(id);
                                }
                            }
                            this.viewModel.result.setValue(new ResultHolder(this.viewModel.favouriteIds));
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        this.viewModel.result.setValue(new ResultHolder(""));
                    }
                } else {
                    this.viewModel.result.setValue(new ResultHolder(""));
                }
                return;
            }
            // Mirrors mode 0 except for the "removeFavourites" field name and the 23 passed to
            // QueryTextListener.
            default: {
                if (response.isSuccessful()) {
                    try {
                        this.viewModel.favouriteIds.clear();
                        JSONObject jsonValue = new JSONObject(((JsonObject) response.body()).toString());
                        if (!jsonValue.has("data")) {
                            try {
                                JSONArray errors = jsonValue.getJSONArray("errors");
                                JSONObject jsonError = (JSONObject) errors.get(0);
                                JSONObject extensions = jsonError.getJSONObject("extensions");
                                String code = extensions.getString("code");
                                if (code.equals("authorization")) {
                                    BackgroundTask backgroundTask = new BackgroundTask(new QueryTextListener(this, 23));
                                    String[] imageParams = {};
                                    backgroundTask.execute(imageParams);
                                } else {
                                    this.viewModel.result.setValue(new ResultHolder(""));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                this.viewModel.result.setValue(new ResultHolder(""));
                            }
                        } else {
                            JSONObject resultValue = jsonValue.getJSONObject("data");
                            // As in mode 0, a "data" object without this field posts an empty id
                            // list.
                            if (resultValue.has("removeFavourites")) {
                                JSONArray feturedList = resultValue.getJSONArray("removeFavourites");
                                for (int j = 0; j < feturedList.length(); j++) {
                                    JSONObject object = feturedList.getJSONObject(j);
                                    String id = object.getString("id");
                                    this.viewModel.favouriteIds.add(id);
                                }
                            }
                            this.viewModel.result.setValue(new ResultHolder(this.viewModel.favouriteIds));
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        this.viewModel.result.setValue(new ResultHolder(""));
                    }
                } else {
                    this.viewModel.result.setValue(new ResultHolder(""));
                }
            }
        }
    }
}
