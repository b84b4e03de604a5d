/*
 * Resets the discover search when the search view is closed, clearing the fragment's search text
 * and its stored copy.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import androidx.appcompat.widget.SearchView;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

public final class DiscoverCloseListener implements SearchView.OnCloseListener {

    public final DiscoverFragment fragment;

    public DiscoverCloseListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        fragment.searchText = "";
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, fragment.searchText);
        // Returning false lets SearchView run its default close handling.
        return false;
    }
}
