/*
 * Applies a tapped search suggestion. It removes the old search text from the selected filters,
 * collapses the search UI, takes the suggestion's title as the new search text, saves it in
 * preferences, and reruns the fragment's filters.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.text.TextUtils;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.ui.list.OnPositionClickListener;

public final class SearchSuggestionListener implements OnPositionClickListener {
    public final DiscoverFragment fragment;

    public SearchSuggestionListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionClick(int position) {
        // Only the first filter equal to the old search text is removed. The loop stops right
        // after the removal, so later indices never shift under it.
        if (!TextUtils.isEmpty(fragment.searchText)) {
            int i = 0;
            while (true) {
                if (i >= fragment.selectedFilters.size()) {
                    break;
                } else if (fragment.selectedFilters.get(i).equals(fragment.searchText)) {
                    fragment.selectedFilters.remove(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        try {
            fragment.searchIcon.setVisibility(8);
            fragment.featuredRecyclerView.setVisibility(0);
            fragment.searchRecyclerView.setVisibility(8);
            AppUtils.hideKeyboard(fragment.getActivity());
            fragment.searchTexts.clear();
            fragment.searchView.onActionViewCollapsed();
            fragment.searchView.clearFocus();
            // Only adapter item 0 is refreshed, which redraws it with the search-results title.
            fragment.eventListAdapter.headerTitle = fragment.getString(R.string.search_results);
            fragment.eventListAdapter.notifyItemChanged(0);
            // The tapped suggestion is read from the adapter's event list, which the clear above
            // leaves alone; any failure here is caught and only logged.
            fragment.searchText = ((EventModel) fragment.searchTextAdapter.list.get(position)).getTitle();
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.searchText);
            // applyFilters runs last, so it sees the new search text already set on the fragment.
            fragment.applyFilters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
