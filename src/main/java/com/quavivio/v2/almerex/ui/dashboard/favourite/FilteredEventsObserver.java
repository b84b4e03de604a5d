/*
 * Rebuilds the fragment held by a FilterEventsTask when an event list is delivered. The list is
 * copied into allEvents, and events whose ids appear in the saved favourites JSON are dropped from
 * it. displayedEvents is then filled with favouriteEvents, a placeholder row and the remaining
 * recommendations, capped at four when there are more than four and no search text. The header and
 * adapter are then refreshed in the same way as in EventsListObserver.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

import app.compat.FilterEventsTask;

public final class FilteredEventsObserver implements Observer {

    /**
     * Only the task's fragment is used, and it is cast to FavouriteFragment on each access.
     */
    public final FilterEventsTask task;

    public FilteredEventsObserver(FilterEventsTask task) {
        this.task = task;
    }

    @Override
    public final void onChanged(Object x) {
        // The emitted object is cast unchecked; displayedEvents is first filled as a copy of
        // allEvents so the loop below can remove from allEvents without shifting its own index.
        List<EventModel> events = (List<EventModel>) x;
        ((FavouriteFragment) task.fragment).allEvents.clear();
        ((FavouriteFragment) task.fragment).displayedEvents.clear();
        ((FavouriteFragment) task.fragment).allEvents.addAll(events);
        ((FavouriteFragment) task.fragment).displayedEvents.addAll(((FavouriteFragment) task.fragment).allEvents);
        // Removes events whose id appears in the saved favourites JSON, leaving allEvents with
        // recommendations only. The test looks for the quoted id in the raw JSON text.
        for (int i = 0; i < ((FavouriteFragment) task.fragment).displayedEvents.size(); i++) {
            // With saved JSON ["7","12"], an event with id "12" matches "\"12\"" and is removed,
            // while id "1" does not match because "\"1\"" does not occur in the text.
            if (((FavouriteFragment) task.fragment).lastFavouritesJson.contains("\"" + ((FavouriteFragment) task.fragment).displayedEvents.get(i).getId() + "\""))
                ((FavouriteFragment) task.fragment).allEvents.remove(((FavouriteFragment) task.fragment).displayedEvents.get(i));
        }

        ((FavouriteFragment) task.fragment).displayedEvents.clear();
        ((FavouriteFragment) task.fragment).displayedEvents.addAll(((FavouriteFragment) task.fragment).favouriteEvents);

        // Unlike EventsListObserver, the placeholder row is added here even when no events
        // arrived.
        EventModel e = new EventModel();
        e.setId("");
        ((FavouriteFragment) task.fragment).displayedEvents.add(e);

        // Five or more recommendations with an empty query show the first four and the link;
        // exactly four are all shown and the link is hidden.
        if (((FavouriteFragment) task.fragment).allEvents.size() > 4 && TextUtils.isEmpty(((FavouriteFragment) task.fragment).searchView.getQuery())) {
            ((FavouriteFragment) task.fragment).displayedEvents.add(((FavouriteFragment) task.fragment).allEvents.get(0));
            ((FavouriteFragment) task.fragment).displayedEvents.add(((FavouriteFragment) task.fragment).allEvents.get(1));
            ((FavouriteFragment) task.fragment).displayedEvents.add(((FavouriteFragment) task.fragment).allEvents.get(2));
            ((FavouriteFragment) task.fragment).displayedEvents.add(((FavouriteFragment) task.fragment).allEvents.get(3));

            ((FavouriteFragment) task.fragment).discoverMoreText.setVisibility(View.VISIBLE);
        } else {
            ((FavouriteFragment) task.fragment).displayedEvents.addAll(((FavouriteFragment) task.fragment).allEvents);
            ((FavouriteFragment) task.fragment).discoverMoreText.setVisibility(View.GONE);
        }

        // favouriteEvents is not filled by this observer, so the header reflects the favourites
        // already held in the fragment.
        if (((FavouriteFragment) task.fragment).favouriteEvents.size() > 0) {
            ((FavouriteFragment) task.fragment).collapsingToolbar.setBackgroundColor(((FavouriteFragment) task.fragment).getResources().getColor(R.color.yellow_main));
            ((FavouriteFragment) task.fragment).descriptionText.setVisibility(View.GONE);
            ((FavouriteFragment) task.fragment).searchLayout.setVisibility(View.VISIBLE);
            ((FavouriteFragment) task.fragment).welcomeText.setTextColor(((FavouriteFragment) task.fragment).getResources().getColor(R.color.black));
        } else {
            ((FavouriteFragment) task.fragment).collapsingToolbar.setBackground(((FavouriteFragment) task.fragment).getResources().getDrawable(R.drawable.yellow_bg));
            ((FavouriteFragment) task.fragment).descriptionText.setVisibility(View.VISIBLE);
            ((FavouriteFragment) task.fragment).searchLayout.setVisibility(View.GONE);
            ((FavouriteFragment) task.fragment).welcomeText.setTextColor(((FavouriteFragment) task.fragment).getResources().getColor(R.color.black));
        }

        ((FavouriteFragment) task.fragment).adapter.refreshFavourites();
        ((FavouriteFragment) task.fragment).adapter.notifyDataChanged();
    }
}
