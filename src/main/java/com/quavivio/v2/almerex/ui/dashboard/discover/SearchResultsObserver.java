package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.a0_2;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger;

/**
 * Updates the search suggestions and result blocks when live search results arrive.
 */
public final class SearchResultsObserver implements a0_2 {

    public final DiscoverFragment fragment;

    public SearchResultsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void i(Object o) {
        List<EventModel> events = (List<EventModel>) o;
        // A null list is skipped and the current suggestions stay.
        if (events != null) {
            fragment.searchTitles.clear();
            for (EventModel event : events) {
                fragment.searchTitles.add(event.getTitle());
            }

            // The adapter is given the fragment's own list, so later clears also empty the
            // adapter's titles.
            fragment.searchTextAdapter.titles = fragment.searchTitles;
            fragment.searchTextAdapter.events = events;
            fragment.searchTextAdapter.refresh();
            fragment.searchTextAdapter.refresh();
            // update the view
            if (fragment.searchTitles.size() > 0) {
                fragment.progressView.setVisibility(View.VISIBLE);
                fragment.eventAdapter.showSecondBlock = false;

                Bundle params = new Bundle();
                params.putString("search_term", fragment.searchView.getQuery().toString());
                // The search results event is logged only when analytics is switched on.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(params, "view_search_results");
            } else {
                fragment.progressView.setVisibility(View.VISIBLE);

                // No match clears the event list and shows the second block.
                fragment.eventAdapter.setEvents(new ArrayList<>());
                fragment.eventAdapter.showSecondBlock = true;
            }
            // Only the first adapter item is refreshed, since the blocks live there.
            fragment.eventAdapter.updateItem(0);
        }
    }
}
