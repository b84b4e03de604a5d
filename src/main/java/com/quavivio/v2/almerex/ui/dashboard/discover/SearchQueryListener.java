/*
 * Drives the discover search box. Each keystroke fetches matches once two characters are typed,
 * and an empty box clears the search and reapplies filters. A submit of two or more characters
 * commits the text and runs applyFilters, while shorter text returns the screen to the featured
 * list.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final DiscoverFragment fragment;

    public SearchQueryListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    // query submitted
    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Logging happens before the length check, so short submits are logged too.
        DiscoverFragment.logSearch(fragment);

        if (query.length() >= 2) {
            fragment.searchRecyclerView.setVisibility(View.VISIBLE);
            fragment.featuredRecyclerView.setVisibility(View.GONE);
            fragment.searchRecyclerView.setVisibility(View.VISIBLE);
            fragment.eventListAdapter.showFirstBlock = false;
            fragment.searchTexts.clear();
            fragment.searchView.onActionViewCollapsed();
            fragment.searchView.clearFocus();
            // The stored text comes from the query argument, so the collapse above clearing the
            // view doesn't lose it.
            fragment.searchText = query;
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.searchText);
            fragment.applyFilters();
        } else {
            fragment.searchRecyclerView.setVisibility(View.GONE);
            fragment.featuredRecyclerView.setVisibility(View.VISIBLE);
            fragment.searchRecyclerView.setVisibility(View.GONE);
            fragment.eventListAdapter.showFirstBlock = true;
            // Redraws item 0 so the adapter picks up the showFirstBlock change.
            fragment.eventListAdapter.notifyItemChanged(0);
            fragment.searchTexts.clear();
        }
        // True marks the submit as handled, so SearchView doesn't run its own search action.
        return true;
    }

    // query text changed
    @Override
    public final boolean onQueryTextChange(String newText) {
        try {
            // This is pushed on every text change; a failure is only printed.
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "search"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: typing "j" shows the featured list, then "ja" asks eventViewModel.search for
        // matches.
        if (newText.length() >= 2) {
            fragment.searchRecyclerView.setVisibility(View.VISIBLE);
            fragment.featuredRecyclerView.setVisibility(View.GONE);
            fragment.searchRecyclerView.setVisibility(View.VISIBLE);
            fragment.eventListAdapter.showFirstBlock = false;
            fragment.searchTexts.clear();
            fragment.eventViewModel.search(newText);
        } else if (newText.length() == 0) {
            fragment.searchText = "";
            // The stored copy becomes "-1" while the field becomes ""; both mean no search text.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, "-1");
            fragment.applyFilters();
        } else {
            fragment.searchRecyclerView.setVisibility(View.GONE);
            fragment.featuredRecyclerView.setVisibility(View.VISIBLE);
            fragment.searchRecyclerView.setVisibility(View.GONE);
            fragment.eventListAdapter.showFirstBlock = true;
            fragment.searchTexts.clear();
        }
        return true;
    }
}
