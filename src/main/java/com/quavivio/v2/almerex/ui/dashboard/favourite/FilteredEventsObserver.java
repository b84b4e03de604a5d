package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

import app.compat.FilterEventsTask;

/**
 * Rebuilds the list when the filter task delivers its events, splitting them into favourites and
 * recommendations.
 */
public final class FilteredEventsObserver implements Observer {

    public final FilterEventsTask task;

    public FilteredEventsObserver(FilterEventsTask task) {
        this.task = task;
    }

    @Override
    public final void onChanged(Object x) {
        List<EventModel> events = (List<EventModel>) x;
        ((FavouriteFragment) task.owner).allEvents.clear();
        ((FavouriteFragment) task.owner).displayedEvents.clear();
        ((FavouriteFragment) task.owner).allEvents.addAll(events);
        ((FavouriteFragment) task.owner).displayedEvents.addAll(((FavouriteFragment) task.owner).allEvents);
        // Removes events whose id appears in the saved favourites JSON, leaving allEvents with
        // recommendations only. The test is a substring match on the raw JSON text.
        for (int i = 0; i < ((FavouriteFragment) task.owner).displayedEvents.size(); i++) {
            if (((FavouriteFragment) task.owner).lastFavouritesJson.contains(((FavouriteFragment) task.owner).displayedEvents.get(i).getId()))
                ((FavouriteFragment) task.owner).allEvents.remove(((FavouriteFragment) task.owner).displayedEvents.get(i));
        }

        ((FavouriteFragment) task.owner).displayedEvents.clear();
        ((FavouriteFragment) task.owner).displayedEvents.addAll(((FavouriteFragment) task.owner).favouriteEvents);

        // The empty-id entry separates the favourites above it from the recommendations below.
        EventModel e = new EventModel();
        e.setId("");
        ((FavouriteFragment) task.owner).displayedEvents.add(e);

        // The limit here is more than four, so exactly four events are all shown without "discover
        // more".
        if (((FavouriteFragment) task.owner).allEvents.size() > 4 && TextUtils.isEmpty(((FavouriteFragment) task.owner).searchView.getQuery())) {
            ((FavouriteFragment) task.owner).displayedEvents.add(((FavouriteFragment) task.owner).allEvents.get(0));
            ((FavouriteFragment) task.owner).displayedEvents.add(((FavouriteFragment) task.owner).allEvents.get(1));
            ((FavouriteFragment) task.owner).displayedEvents.add(((FavouriteFragment) task.owner).allEvents.get(2));
            ((FavouriteFragment) task.owner).displayedEvents.add(((FavouriteFragment) task.owner).allEvents.get(3));

            ((FavouriteFragment) task.owner).discoverMoreText.setVisibility(View.VISIBLE);
        } else {
            ((FavouriteFragment) task.owner).displayedEvents.addAll(((FavouriteFragment) task.owner).allEvents);
            ((FavouriteFragment) task.owner).discoverMoreText.setVisibility(View.GONE);
        }

        // The header styling follows the favourites count, as in the other list builders.
        if (((FavouriteFragment) task.owner).favouriteEvents.size() > 0) {
            ((FavouriteFragment) task.owner).collapsingToolbar.setBackgroundColor(((FavouriteFragment) task.owner).getResources().getColor(R.color.yellow_main));
            ((FavouriteFragment) task.owner).descriptionText.setVisibility(View.GONE);
            ((FavouriteFragment) task.owner).searchLayout.setVisibility(View.VISIBLE);
            ((FavouriteFragment) task.owner).welcomeText.setTextColor(((FavouriteFragment) task.owner).getResources().getColor(R.color.black));
        } else {
            ((FavouriteFragment) task.owner).collapsingToolbar.setBackground(((FavouriteFragment) task.owner).getResources().getDrawable(R.drawable.yellow_bg));
            ((FavouriteFragment) task.owner).descriptionText.setVisibility(View.VISIBLE);
            ((FavouriteFragment) task.owner).searchLayout.setVisibility(View.GONE);
            ((FavouriteFragment) task.owner).welcomeText.setTextColor(((FavouriteFragment) task.owner).getResources().getColor(R.color.black));
        }

        ((FavouriteFragment) task.owner).adapter.refreshFavourites();
        ((FavouriteFragment) task.owner).adapter.notifyDataChanged();
    }
}
