/*
 * Rebuilds the favourites screen each time the recommended-events LiveData emits, which happens
 * when no favourites are saved. The emitted object is cast to a list of EventModel and copied into
 * the fragment's allEvents. displayedEvents is then refilled with a placeholder row and either the
 * first four events or all of them. The header is restyled and the adapter refreshed. It writes
 * straight into FavouriteFragment's public lists and views, so those must be bound in onCreateView
 * first.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

public final class EventsListObserver implements Observer {

    public final FavouriteFragment fragment;

    public EventsListObserver(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object x) {
        List<EventModel> events = (List<EventModel>) x;
        fragment.allEvents.clear();
        fragment.displayedEvents.clear();
        fragment.allEvents.addAll(events);
        if (fragment.allEvents.size() > 0) {
            // A placeholder EventModel with an empty id becomes the first row, but only when at
            // least one event arrived; an empty emission leaves displayedEvents empty.
            EventModel e = new EventModel();
            e.setId("");
            fragment.displayedEvents.add(e);
        }

        // With 6 events and an empty query the rows are the placeholder plus events 0 to 3, and
        // "discover more" is shown; with exactly 4 it is hidden; with 3 events or any typed query
        // every event is listed.
        if (fragment.allEvents.size() >= 4 && TextUtils.isEmpty(fragment.searchView.getQuery())) {
            fragment.displayedEvents.add(fragment.allEvents.get(0));
            fragment.displayedEvents.add(fragment.allEvents.get(1));
            fragment.displayedEvents.add(fragment.allEvents.get(2));
            fragment.displayedEvents.add(fragment.allEvents.get(3));
            if (fragment.allEvents.size() == 4) fragment.discoverMoreText.setVisibility(View.GONE);
            else fragment.discoverMoreText.setVisibility(View.VISIBLE);
        } else {
            fragment.displayedEvents.addAll(fragment.allEvents);
            fragment.discoverMoreText.setVisibility(View.GONE);
        }

        // favouriteEvents is not changed here, so the header style follows whatever that list
        // already holds.
        if (fragment.favouriteEvents.size() > 0) {
            fragment.collapsingToolbar.setBackgroundColor(fragment.getResources().getColor(R.color.yellow_main));
            fragment.descriptionText.setVisibility(View.GONE);
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.welcomeText.setTextColor(fragment.getResources().getColor(R.color.black));
        } else {
            fragment.collapsingToolbar.setBackground(fragment.getResources().getDrawable(R.drawable.yellow_bg));
            fragment.descriptionText.setVisibility(View.VISIBLE);
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.welcomeText.setTextColor(fragment.getResources().getColor(R.color.black));
        }

        fragment.adapter.refreshFavourites();
        fragment.adapter.notifyDataChanged();
    }
}
