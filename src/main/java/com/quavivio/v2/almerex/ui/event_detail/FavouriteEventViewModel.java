/*
 * Sends add-favourite and remove-favourite requests for events as GraphQL mutations. Each request
 * is authorised with the stored access token, which is read at call time. Both methods build the
 * same request shape and hand the asynchronous response to a FavouritesApiCallback, which gets
 * this view model, the fav flag and the id list.
 */
package com.quavivio.v2.almerex.ui.event_detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;

import app.eventdetail.listeners.FavouritesApiCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import api.RetrofitClient;

public class FavouriteEventViewModel extends ViewModel {

    public final MutableLiveData favouriteResult = new MutableLiveData<>();
    public final ArrayList favourites=new ArrayList();


    public final void removeFavourite(boolean fav,ArrayList arrayList){
        UserApi USERAPI = RetrofitClient.getClient().create(UserApi.class);
        // JSONArray serialises the ids, so [12, 34] becomes eventIds: [12,34], and string ids
        // would appear quoted.
        String body = "mutation removeFavouriteEvent{removeFavourites(eventIds: " + new JSONArray(arrayList).toString() + "){id}}";
        // This call passes 1 as the last callback argument, where addFavourite passes 0.
        USERAPI.removeFav("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), RequestBody.create(MediaType.parse("application/graphql"), body)).enqueue(new FavouritesApiCallback(this,fav,arrayList,1));
    }

    public final void addFavourite(boolean fav,ArrayList arrayList){
        UserApi USERAPI = RetrofitClient.getClient().create(UserApi.class);
        String body = "mutation addFavouriteEvent{addFavourites(eventIds: " + new JSONArray(arrayList).toString() + "){id}}";
        USERAPI.addFav("Bearer " + PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN), RequestBody.create(MediaType.parse("application/graphql"), body)).enqueue(new FavouritesApiCallback(this,fav, arrayList,0));
    }
}
