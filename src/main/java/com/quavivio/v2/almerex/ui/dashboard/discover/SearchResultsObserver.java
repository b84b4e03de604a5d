/*
 * Turns each search result list into suggestion titles for the search text adapter and updates the
 * event list's blocks. It logs a search-results event when matches exist and analytics is on.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger;

public final class SearchResultsObserver implements Observer {

    public final DiscoverFragment fragment;

    public SearchResultsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        List<EventModel> events = (List<EventModel>) o;
        // A null list is ignored and leaves the current suggestions in place.
        if (events != null) {
            fragment.searchTexts.clear();
            for (EventModel event : events) {
                fragment.searchTexts.add(event.getTitle());
            }

            // The adapter gets the fragment's own searchTexts list, so later clears of that list
            // elsewhere also empty the adapter's texts.
            fragment.searchTextAdapter.texts = fragment.searchTexts;
            fragment.searchTextAdapter.list = events;
            fragment.searchTextAdapter.notifyDataSetChanged();
            fragment.searchTextAdapter.notifyDataSetChanged();
            // update the view
            if (fragment.searchTexts.size() > 0) {
                fragment.searchRecyclerView.setVisibility(View.VISIBLE);
                fragment.eventListAdapter.showSecondBlock = false;

                Bundle params = new Bundle();
                // The term is read from the view at delivery time, not from the text that was
                // searched.
                params.putString("search_term", fragment.searchView.getQuery().toString());
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(params, "view_search_results");
            } else {
                fragment.searchRecyclerView.setVisibility(View.VISIBLE);

                // No matches empties the event list and sets showSecondBlock; item 0 is redrawn
                // below in both cases.
                fragment.eventListAdapter.setEvents(new ArrayList<>());
                fragment.eventListAdapter.showSecondBlock = true;
            }
            fragment.eventListAdapter.notifyItemChanged(0);
        }
    }
}
