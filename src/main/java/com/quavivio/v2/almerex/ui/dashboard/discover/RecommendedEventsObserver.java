package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.View;

import androidx.lifecycle.a0_2;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

/**
 * Shows recommended events under the same no search, no date filter and not notifications check as
 * featured.
 */
public final class RecommendedEventsObserver implements a0_2 {

    public final DiscoverFragment fragment;

    public RecommendedEventsObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void i(Object o) {
        List<EventModel> eventModels = (List<EventModel>) o;
        fragment.recommendedEvents.clear();
        fragment.recommendedEvents.addAll(eventModels);
        // Counter is given the full recommended count before the filter check.
        fragment.counterState.getCounter(fragment.recommendedEvents.size());
        if ((fragment.homeSearchText.equals("") || fragment.homeSearchText.equals("-1")) &&
                (fragment.dateFilter.equals("") || fragment.dateFilter.equals("-1")) &&
                !fragment.currentScreen.equals(fragment.getString(R.string.notifications))) {
            // Unlike the featured list there is no limit of ten and no load more.
            fragment.eventAdapter.setEvents(fragment.recommendedEvents);

            if (fragment.recommendedEvents.size() == 0) {
                fragment.eventAdapter.headerTitle = fragment.getString(R.string.no_data_found);
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.eventAdapter.showFirstBlock = true;
                fragment.eventAdapter.headerTitle = fragment.getString(R.string.recommended_for_you);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.progressView.setVisibility(View.GONE);
            }
        }
    }
}
