/*
 * Runs a search from the button when the query has at least two characters, saving the text and
 * switching the screen to search results.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

public final class SearchButtonClickListener implements View.OnClickListener {

    public final DiscoverFragment fragment;

    public SearchButtonClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A query shorter than two characters does nothing.
        if (fragment.searchView.getQuery().length() >= 2) {
            DiscoverFragment.logSearch(fragment);
            // The query is read before onActionViewCollapsed below, which clears the view's text.
            fragment.searchText = fragment.searchView.getQuery().toString();
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.searchText);
            fragment.searchRecyclerView.setVisibility(View.VISIBLE);
            fragment.featuredRecyclerView.setVisibility(View.GONE);
            fragment.searchRecyclerView.setVisibility(View.VISIBLE);
            fragment.eventListAdapter.showFirstBlock = true;
            fragment.searchTexts.clear();
            fragment.searchView.onActionViewCollapsed();
            fragment.searchView.clearFocus();
            fragment.applyFilters();
        }
    }
}
