/*
 * Handles the result of a favourite update on the discover screen. It clears the progress
 * indicator, stores the returned id list in preferences as JSON, and redraws the list so the
 * favourite icons match.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.GsonBuilder;

public final class FavouritesSaveObserver implements Observer {
    public final DiscoverFragment fragment;

    public FavouritesSaveObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        FavouriteResult result = (FavouriteResult) obj;
        if (result != null) {
            DiscoverFragment fragment = this.fragment;
            fragment.showProgress(false);
            // A result without ids only stops the progress indicator, and the stored favourites
            // stay unchanged.
            if (result.ids != null) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.FAVOURITESLIST, new GsonBuilder().create().toJson(result.ids));
                fragment.eventListAdapter.refreshFavourites();
                fragment.eventListAdapter.notifyDataSetChanged();
            }
        }
    }
}
