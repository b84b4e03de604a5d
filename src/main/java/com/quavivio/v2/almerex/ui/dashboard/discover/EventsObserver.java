package com.quavivio.v2.almerex.ui.dashboard.discover;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

/**
 * Observes the event list and rebuilds the Discover list, showing at most the first 10 events
 * until "load more" is tapped.
 */
public final class EventsObserver implements Observer {
    public final DiscoverFragment fragment;

    public EventsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<EventModel> events = (List) obj;
        // Both lists are cleared before refilling so a repeated emission never duplicates entries.
        fragment.displayedEvents.clear();
        fragment.allEvents.clear();
        fragment.allEvents.addAll(events);
        fragment.adapter.showSecondBlock = false;
        // Only runs when no search or category filter is active ("" or "-1" both mean none) and
        // the section is not notifications; otherwise the lists are emptied and nothing is shown.
        if ((fragment.searchText.equals("") || fragment.searchText.equals("-1")) && ((fragment.categoryFilter.equals("") || fragment.categoryFilter.equals("-1")) && !fragment.sectionTitle.equals(fragment.getString(R.string.notifications)))) {
            if (fragment.allEvents.size() > 0) {
                // For example, 25 events show 10 plus a load-more row; 7 events show all 7 with no
                // load-more row.
                if (fragment.allEvents.size() > 10) {
                    fragment.adapter.showLoadMore = true;
                    for (int i = 0; i < 10; i++) {
                        fragment.displayedEvents.add(fragment.allEvents.get(i));
                    }
                } else {
                    fragment.adapter.showLoadMore = false;
                    fragment.displayedEvents.addAll(fragment.allEvents);
                }
                fragment.adapter.setEvents(fragment.displayedEvents);
                fragment.adapter.showFirstBlock = true;
                fragment.adapter.headerTitle = fragment.getString(R.string.events);
                fragment.eventsRecycler.setVisibility(0);
                fragment.noSearchResultText.setVisibility(8);
                return;
            }
            // An empty list leaves the recycler hidden and the header set to the no-data text.
            fragment.adapter.headerTitle = fragment.getString(R.string.no_data_found);
            fragment.eventsRecycler.setVisibility(8);
        }
    }
}
