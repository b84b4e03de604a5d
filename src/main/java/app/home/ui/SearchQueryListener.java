/*
 * Drives the home search box. Each text change pushes a "search" tag-manager event. Two or more
 * characters swap the main layout for the search layout and start eventViewModel.search, while
 * shorter text restores the main layout and clears the suggestion titles. Submitting stores the
 * query and opens DiscoverFragment.
 */
package app.home.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;
import com.google.android.gms.tagmanager.DataLayer;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final HomeFragment fragment;

    public SearchQueryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {

        try {
            // This push runs on every keystroke, including when the text is deleted down to
            // nothing.
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "search"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, "a" keeps the main layout, and "ab" switches to search results and starts a
        // search.
        if (newText.length() >= 2) {
            this.fragment.searchIcon.setVisibility(View.VISIBLE);
            this.fragment.mainLayout.setVisibility(View.GONE);
            this.fragment.searchLayout.setVisibility(View.VISIBLE);
            this.fragment.eventViewModel.search(newText);

        } else {
            this.fragment.searchIcon.setVisibility(View.GONE);
            this.fragment.mainLayout.setVisibility(View.VISIBLE);
            this.fragment.searchLayout.setVisibility(View.GONE);
            this.fragment.nearByResults.clear();
        }
        // Returning false leaves the SearchView's default suggestion handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        HomeFragment fragment = this.fragment;
            // Submit does no length check, so even an empty query is stored and opens the discover
            // screen.
            HomeFragment.logSearch(fragment);
        fragment.preferences.putString(PREFS.HOMESEARCHTEXT, query);
        AppUtils.hideKeyboard(fragment.getActivity());
        fragment.nearByResults.clear();
        fragment.searchView.clearFocus();
        fragment.openFragment(new DiscoverFragment());
        // Returning true marks the submit as handled, so the SearchView does not launch its own
        // search action.
        return true;
    }
}
