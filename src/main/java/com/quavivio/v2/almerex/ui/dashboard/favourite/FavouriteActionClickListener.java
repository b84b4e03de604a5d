/*
 * Handles two buttons on the favourites screen, chosen by type. One rebuilds the displayed list
 * and the favourite flags; the other runs a search once the query is long enough.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.view.View;

import com.almerex.data.model.EventsDB.EventModel;

public final class FavouriteActionClickListener implements View.OnClickListener {
    // 0 shows all events, anything else runs the search
    public final int type;
    public final FavouriteFragment fragment;

    public FavouriteActionClickListener(FavouriteFragment favouriteFragment, int type) {
        this.type = type;
        this.fragment = favouriteFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // With favourites present, the list becomes favourites, then one entry with an
                // empty id, then all events. Without favourites, only all events are shown. Either
                // way, the discover-more text is hidden.
                this.fragment.displayedEvents.clear();
                if (this.fragment.favouriteEvents.size() > 0) {
                    this.fragment.displayedEvents.addAll(this.fragment.favouriteEvents);
                    EventModel event = new EventModel();
                    event.setId("");
                    this.fragment.displayedEvents.add(event);
                    this.fragment.displayedEvents.addAll(this.fragment.allEvents);
                    this.fragment.discoverMoreText.setVisibility(8);
                } else {
                    this.fragment.displayedEvents.addAll(this.fragment.allEvents);
                    this.fragment.discoverMoreText.setVisibility(8);
                }
                // Favourite flags are refreshed before the adapter is told its data changed.
                this.fragment.adapter.refreshFavourites();
                this.fragment.adapter.notifyDataChanged();
                return;
            default:
                // Queries shorter than two characters do nothing. For a query like "ja", the
                // search is logged, the keyboard is hidden and filterEvents receives the query
                // text.
                if (this.fragment.searchView.getQuery().length() >= 2) {
                    FavouriteFragment.logSearch(this.fragment);
                    this.fragment.searchIcon.setVisibility(0);
                    this.fragment.searchView.clearFocus();
                    com.quavivio.v2.almerex.utility.AppUtils.hideKeyboard(this.fragment.getActivity());
                    this.fragment.filterEvents(this.fragment.searchView.getQuery().toString());
                    return;
                }
                return;
        }
    }
}
