/*
 * Sends GraphQL mutations that add or remove a list of event ids as favourites and exposes the
 * reply. Each call builds the query from the ids, adds the stored access token as a bearer header
 * and enqueues the request. A FavouriteCallback, given a mode saying which mutation it answers,
 * then fills favouriteIds and posts a FavouriteResult to favouriteResult.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import api.RetrofitClient;
import retrofit2.Call;

public class DisFavouriteViewModel extends ViewModel {

    // favourite result
    public final MutableLiveData favouriteResult = new MutableLiveData();
    //ids returned by the last favourite mutation
    public final ArrayList favouriteIds = new ArrayList<>();

    //make event favourite started
    public final void addFavourite(ArrayList ids) {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        // Example: ids ["12","34"] give mutation addFavouriteEvent{addFavourites(eventIds:
        // ["12","34"]){id}}. The list is read now, so later changes to it don't alter this
        // request.
        String graphql = "mutation addFavouriteEvent{addFavourites(eventIds: " + new JSONArray(ids).toString() + "){id}}";
        // The body is the bare query text, typed application/graphql.
        MediaType JSON = MediaType.parse("application/graphql");
        RequestBody requestBody1 = RequestBody.create(JSON, graphql);

        Call response;
        String authorizationHeader = "Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        response = api.addFav(authorizationHeader, requestBody1);

        // The call is asynchronous; mode 0 tells the callback to read the addFavourites key.
        response.enqueue(new FavouriteCallback(this, ids, 0));
    }
    //make event favourite finished

    //remove event from favourite started
    public final void removeFavourite(ArrayList ids) {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        String graphql = "mutation removeFavouriteEvent{removeFavourites(eventIds: " + new JSONArray(ids).toString() + "){id}}";
        MediaType JSON = MediaType.parse("application/graphql");
        RequestBody requestBody1 = RequestBody.create(JSON, graphql);

        Call response;
        String authorizationHeader = "Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        response = api.removeFav(authorizationHeader, requestBody1);

        // Mode 1 routes the reply to the callback's remove handling.
        response.enqueue(new FavouriteCallback(this, ids, 1));
    }
    //remove event from favourite finished

}
