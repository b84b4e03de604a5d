package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import androidx.appcompat.widget.p1_2;

import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

public final class SearchQueryListener implements p1_2 {

    public final DiscoverFragment fragment;

    public SearchQueryListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    // query submitted
    @Override
    public final void e(String query) {
        // Runs for every submit, including ones shorter than two characters.
        DiscoverFragment.prepareSearch(fragment);

        if (query.length() >= 2) {
            fragment.resultsView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.progressView.setVisibility(View.VISIBLE);
            fragment.eventAdapter.showFirstBlock = false;
            fragment.searchTitles.clear();
            fragment.searchView.t();
            fragment.searchView.clearFocus();
            fragment.homeSearchText = query;
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.homeSearchText);
            fragment.performSearch();
        } else {
            fragment.resultsView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.progressView.setVisibility(View.GONE);
            fragment.eventAdapter.showFirstBlock = true;
            // Refreshes only the first adapter item so the first block appears again.
            fragment.eventAdapter.updateItem(0);
            fragment.searchTitles.clear();
        }
    }

    // query text changed
    @Override
    public final void d(String newText) {
        try {
            // Analytics push failures are only logged so typing is never blocked.
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "search"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two or more characters start a live event search; results arrive through
        // SearchResultsObserver.
        if (newText.length() >= 2) {
            fragment.resultsView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.progressView.setVisibility(View.VISIBLE);
            fragment.eventAdapter.showFirstBlock = false;
            fragment.searchTitles.clear();
            fragment.searchViewModel.searchEvents(newText);
        } else if (newText.length() == 0) {
            fragment.homeSearchText = "";
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, "-1");
            fragment.performSearch();
        } else {
            fragment.resultsView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.progressView.setVisibility(View.GONE);
            fragment.eventAdapter.showFirstBlock = true;
            fragment.searchTitles.clear();
        }
    }
}
