/*
 * Opens the discover screen for a tapped search suggestion, using that suggestion's title as the
 * search text.
 */
package app.home.ui;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import app.ui.list.OnPositionClickListener;

public final class SearchSuggestionClickListener implements OnPositionClickListener {
    public final HomeFragment fragment;

    public SearchSuggestionClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionClick(int position) {
        // Positions past the current titles are dropped. For example, with three titles, position
        // 3 returns here because the list may have been cleared since the row was drawn.
        if (position >= this.fragment.nearByResults.size()) {
            return;
        }
        PreferenceUtils.sharedInstance().putString(PREFS.EVENTSFROM, this.fragment.getString(R.string.events));
        // The title is read before the list is cleared two lines down; in the other order get
        // would throw.
        this.fragment.preferences.putString(PREFS.HOMESEARCHTEXT, this.fragment.nearByResults.get(position));
        AppUtils.hideKeyboard(this.fragment.getActivity());
        // Clearing also empties the nearby adapter's texts, since it holds this same list.
        this.fragment.nearByResults.clear();
        this.fragment.searchView.clearFocus();
        this.fragment.openFragment(new DiscoverFragment());
    }
}
