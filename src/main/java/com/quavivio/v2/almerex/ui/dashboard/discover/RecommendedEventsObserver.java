/*
 * Copies each new recommended event list into the fragment. Only when no search text or date
 * filter is set and the screen wasn't opened from notifications does it show the list in the
 * shared adapter under the recommended header, hiding the list when it is empty.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

public final class RecommendedEventsObserver implements Observer {

    public final DiscoverFragment fragment;

    public RecommendedEventsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        List<EventModel> eventModels = (List<EventModel>) o;
        fragment.recommendedEvents.clear();
        fragment.recommendedEvents.addAll(eventModels);
        // Both "" and "-1" count as no filter here. This observer and the featured one write the
        // same adapter, so whichever fires last sets the list and header.
        if ((fragment.searchText.equals("") || fragment.searchText.equals("-1")) &&
                (fragment.dateFilter.equals("") || fragment.dateFilter.equals("-1")) &&
                !fragment.eventsFrom.equals(fragment.getString(R.string.notifications))) {
            fragment.eventListAdapter.setEvents(fragment.recommendedEvents);

            if (fragment.recommendedEvents.size() == 0) {
                fragment.eventListAdapter.headerTitle = fragment.getString(R.string.no_data_found);
                fragment.featuredRecyclerView.setVisibility(View.GONE);
            } else {
                fragment.eventListAdapter.showFirstBlock = true;
                fragment.eventListAdapter.headerTitle = fragment.getString(R.string.recommended_for_you);
                fragment.featuredRecyclerView.setVisibility(View.VISIBLE);
                fragment.searchRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
