/*
 * Rebuilds the featured list from each new event list. Every event goes into allEvents, and when
 * no search text or date filter is set and the source isn't notifications, the first ten become
 * the featured list shown in the shared adapter, with a load-more flag set when more exist.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

public final class FeaturedEventsObserver implements Observer {

    public final DiscoverFragment fragment;

    public FeaturedEventsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // A null value throws at addAll. allEvents is refreshed even when the condition below
        // leaves the shown list alone.
        List<EventModel> eventModels = (List<EventModel>) o;
        fragment.featuredEvents.clear();
        fragment.allEvents.clear();
        fragment.allEvents.addAll(eventModels);

        fragment.eventListAdapter.showSecondBlock = false;

        if ((fragment.searchText.equals("") || fragment.searchText.equals("-1")) &&
                (fragment.dateFilter.equals("") || fragment.dateFilter.equals("-1")) &&
                !fragment.eventsFrom.equals(fragment.getString(R.string.notifications))) {
            int eventSize = fragment.allEvents.size();
            // show at most 10 featured events
            if (eventSize > 10) {
                fragment.eventListAdapter.showLoadMore = true;
                for (int i = 0; i < 10; i++) {
                    fragment.featuredEvents.add(fragment.allEvents.get(i));
                }
            } else {
                fragment.eventListAdapter.showLoadMore = false;
                fragment.featuredEvents.addAll(fragment.allEvents);
            }
            fragment.eventListAdapter.setEvents(fragment.featuredEvents);

            // An empty list swaps the header to no_data_found and hides the featured list, while
            // the search list keeps its visibility.
            if (fragment.featuredEvents.size() == 0) {
                fragment.eventListAdapter.headerTitle = fragment.getString(R.string.no_data_found);
                fragment.featuredRecyclerView.setVisibility(View.GONE);
            } else {
                fragment.eventListAdapter.showFirstBlock = true;
                fragment.eventListAdapter.headerTitle = fragment.getString(R.string.featured);
                fragment.featuredRecyclerView.setVisibility(View.VISIBLE);
                fragment.searchRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
