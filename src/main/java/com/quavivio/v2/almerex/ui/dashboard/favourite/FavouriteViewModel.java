/*
 * Sends add-favourite and remove-favourite requests as GraphQL mutations through Retrofit, using
 * the stored access token as a Bearer header. Each call is enqueued asynchronously. The id list
 * and an operation code, 0 for add and 1 for remove, are passed to FavouriteResponseCallback.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import api.RetrofitClient;

public class FavouriteViewModel extends ViewModel {
    public final MutableLiveData updateResult = new MutableLiveData();
    public final ArrayList recommended = new ArrayList();

    public final void addFavourites2(ArrayList list) {
        UserApi apiInterface = RetrofitClient.getClient().create(UserApi.class);
        // The ids are written as a JSON array, so a list holding a and b becomes eventIds:
        // ["a","b"] in the mutation text.
        RequestBody body = RequestBody.create(MediaType.parse("application/graphql"), "mutation addFavouriteEvent{addFavourites(eventIds: " + new JSONArray(list).toString() + "){id}}");
        apiInterface.addFav("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), body).enqueue(new FavouriteResponseCallback(this, list, 0));
    }

    public final void removeFavourites2(ArrayList list) {
        UserApi apiInterface = RetrofitClient.getClient().create(UserApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/graphql"), "mutation removeFavouriteEvent{removeFavourites(eventIds: " + new JSONArray(list).toString() + "){id}}");
        apiInterface.removeFav("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), body).enqueue(new FavouriteResponseCallback(this, list, 1));
    }
}
