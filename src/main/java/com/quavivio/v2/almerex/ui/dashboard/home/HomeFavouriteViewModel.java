/*
 * Sends favourites requests for the home screen as GraphQL bodies over Retrofit, each carrying the
 * stored access token as a Bearer header. Adding and removing use one callback type that is told
 * which operation it answers by mode 0 or 1, while loading uses a ViewModelResponseCallback with
 * mode 2.
 */
package com.quavivio.v2.almerex.ui.dashboard.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.home.ui.FavouriteCallback;

import java.util.ArrayList;

import api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class HomeFavouriteViewModel extends ViewModel {
    public final MutableLiveData result;
    public final ArrayList favouriteIds;

    public HomeFavouriteViewModel() {
        this.result = new MutableLiveData();
        this.favouriteIds = new ArrayList();
    }


    public final void addFavourites3(ArrayList favouriteIds) {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        // The ids become a JSON array literal spliced into the mutation text, e.g. ["e1","e2"]
        // gives addFavourites(eventIds: ["e1","e2"]){id}; an empty list gives [].
        String eventIds = (new JSONArray(favouriteIds)).toString();
        String token = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        api.addFav("Bearer " + token
                , RequestBody.create(MediaType.parse("application/graphql"),
                "mutation addFavouriteEvent{addFavourites(eventIds: " + eventIds + "){id}}"))
                .enqueue(new FavouriteCallback(this, favouriteIds, 0));
    }


    public final void loadFavourites() {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        String token = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);

        // Asks only for each favourite event's eventId; the reply is handled entirely by the
        // callback.
        api.getFav("Bearer " + token
                , RequestBody.create(MediaType.parse("application/graphql"),
                "{user{favouriteEvent{eventId}}}")).enqueue(new ViewModelResponseCallback(this, 2));
    }


    public final void removeFavourites3(ArrayList favouriteIds) {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        String eventIds = (new JSONArray(favouriteIds)).toString();
        String token = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        // Mirrors addFavourites3 with the removeFavourites mutation, and the callback gets mode 1
        // instead of 0.
        api.removeFav("Bearer " + token
                , RequestBody.create(MediaType.parse("application/graphql"),
                "mutation removeFavouriteEvent{removeFavourites(eventIds: " + eventIds + "){id}}"))
                .enqueue(new FavouriteCallback(this, favouriteIds, 1));
    }

}
