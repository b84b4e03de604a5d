/*
 * Refreshes the home screen's favourite markers when a favourites result arrives. A null result is
 * ignored; any other result hides the progress indicator. Only a result carrying a list has
 * further effect: it is saved to preferences as JSON and read back as a string by the featured and
 * grid adapters, and all three adapters are redrawn. Empty-string or resource-id results from
 * FavouriteCallback have a null list, so they only hide the progress indicator.
 */
package app.home.ui;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;
import com.google.gson.GsonBuilder;

public final class FavouritesObserver implements Observer {
    public final HomeFragment fragment;

    public FavouritesObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ResultHolder result = (ResultHolder) obj;
        if (result == null) {
            return;
        }

        fragment.showProgress(false);
        if (result.list != null) {
            // The list must be stored before the adapters below read FAVOURITESLIST, or they would
            // pick up the previous favourites.
            PreferenceUtils.sharedInstance().putString(PREFS.FAVOURITESLIST, new GsonBuilder().create().toJson(result.list));
            // The adapter's string is refreshed only while its activity is set; it is redrawn
            // either way.
            if (this.fragment.featuredAdapter.activity != null) {
                this.fragment.featuredAdapter.favoriteIds = PreferenceUtils.sharedInstance().getString(PREFS.FAVOURITESLIST);
            }
            this.fragment.featuredAdapter.notifyDataSetChanged();
            this.fragment.recommendedAdapter.reloadFavourites();
            this.fragment.recommendedAdapter.notifyDataSetChanged();
            if (HomeFragment.gridAdapter.activity != null) {
                HomeFragment.gridAdapter.favoriteIds = PreferenceUtils.sharedInstance().getString(PREFS.FAVOURITESLIST);
            }
            HomeFragment.gridAdapter.notifyDataSetChanged();
        }
    }
}
