package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.text.TextUtils;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.ui.list.OnPositionClickListener;

/**
 * Handles a tap on a search suggestion by running a search for that suggestion's title.
 */
public final class SearchSuggestionListener implements OnPositionClickListener {
    public final DiscoverFragment fragment;

    public SearchSuggestionListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionClick(int position) {
        // Removes the previous search text from recent searches, at most once, before it is
        // replaced below.
        if (!TextUtils.isEmpty(fragment.searchText)) {
            int i = 0;
            while (true) {
                if (i >= fragment.recentSearches.size()) {
                    break;
                } else if (fragment.recentSearches.get(i).equals(fragment.searchText)) {
                    fragment.recentSearches.remove(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        try {
            fragment.searchIcon.setVisibility(8);
            fragment.eventsRecycler.setVisibility(0);
            fragment.noSearchResultText.setVisibility(8);
            AppUtils.hideKeyboard(fragment.getActivity());
            fragment.searchSuggestions.clear();
            fragment.searchView.collapse();
            fragment.searchView.clearFocus();
            fragment.adapter.headerTitle = fragment.getString(R.string.search_results);
            fragment.adapter.setVisibleCount(0);
            // The tapped suggestion is read after the suggestions list is cleared; any failure
            // here is caught and only logged.
            fragment.searchText = fragment.suggestionsAdapter.suggestions.get(position).getTitle();
            // The search text is stored so it survives the fragment being rebuilt.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.searchText);
            fragment.searchEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
