/*
 * Reacts to each favourites save result. A null emission is ignored. Otherwise the loading dialog
 * is closed, and a non-null favourites list is turned into JSON, stored as the favourites
 * preference, and the adapter is refreshed.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.GsonBuilder;

public final class FavouritesSavedObserver implements Observer {

    public final FavouriteFragment fragment;

    public FavouritesSavedObserver(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object x) {
        FavouritesResult result = (FavouritesResult) x;

        if (result == null) return;

        //Stop loading animation
        FavouriteFragment.setLoading(fragment, false);

        if (result.favourites != null) {
            // The stored JSON becomes lastFavouritesJson the next time loadFavourites runs, for
            // example on resume.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.FAVOURITESLIST, new GsonBuilder().create().toJson(result.favourites));
            fragment.adapter.refreshFavourites();
            fragment.adapter.notifyDataChanged();
        }
    }
}
