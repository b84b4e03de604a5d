/*
 * Opens the discover screen with the current search text when the search button is pressed.
 */
package app.home.ui;

import android.view.View;

import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

public final class SearchButtonClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SearchButtonClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment fragment = this.fragment;
        // Queries shorter than two characters are ignored, the same threshold SearchQueryListener
        // uses before it searches. Submitting from the keyboard has no such check.
        if (fragment.searchView.getQuery().length() >= 2) {
            HomeFragment.logSearch(fragment);
            // The text is saved before navigating, so DiscoverFragment can read it from
            // HOMESEARCHTEXT.
            fragment.preferences.putString(PREFS.HOMESEARCHTEXT, fragment.searchView.getQuery().toString());
            AppUtils.hideKeyboard(fragment.getActivity());
            // Clearing suggestions also empties the nearby adapter's texts, because the adapter
            // holds this same list.
            fragment.nearByResults.clear();
            fragment.searchView.clearFocus();
            fragment.openFragment(new DiscoverFragment());
        }
    }
}
