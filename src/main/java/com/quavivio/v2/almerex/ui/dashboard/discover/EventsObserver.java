/*
 * Takes each newly delivered event list and keeps all of it in allEvents. Unless a search, a
 * category filter or the notifications source is active, it also shows those events, paged, in the
 * discover list. Both pageEvents and allEvents are cleared first, so each delivery replaces their
 * contents rather than adding to them.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

public final class EventsObserver implements Observer {
    public final DiscoverFragment fragment;

    public EventsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<EventModel> events = (List) obj;
        fragment.pageEvents.clear();
        fragment.allEvents.clear();
        fragment.allEvents.addAll(events);
        fragment.eventListAdapter.showSecondBlock = false;
        // An empty string and "-1" both count as no search text and no category. When a filter is
        // active, allEvents is still refreshed, but the adapter is not updated here.
        if ((fragment.searchText.equals("") || fragment.searchText.equals("-1")) && ((fragment.categoryFilter.equals("") || fragment.categoryFilter.equals("-1")) && !fragment.eventsFrom.equals(fragment.getString(R.string.notifications)))) {
            if (fragment.allEvents.size() > 0) {
                // More than ten events shows the first ten plus a load-more row. For example, with
                // 25 events, pageEvents holds indices 0 to 9.
                if (fragment.allEvents.size() > 10) {
                    fragment.eventListAdapter.showLoadMore = true;
                    for (int i = 0; i < 10; i++) {
                        fragment.pageEvents.add(fragment.allEvents.get(i));
                    }
                } else {
                    fragment.eventListAdapter.showLoadMore = false;
                    fragment.pageEvents.addAll(fragment.allEvents);
                }
                fragment.eventListAdapter.setEvents(fragment.pageEvents);
                fragment.eventListAdapter.showFirstBlock = true;
                fragment.eventListAdapter.headerTitle = fragment.getString(R.string.events);
                fragment.featuredRecyclerView.setVisibility(0);
                fragment.searchRecyclerView.setVisibility(8);
                return;
            }
            // An empty delivery sets the no-data header and hides the list.
            fragment.eventListAdapter.headerTitle = fragment.getString(R.string.no_data_found);
            fragment.featuredRecyclerView.setVisibility(8);
        }
    }
}
