/*
 * Finishes removing a favourite after the user confirms it in the dialog. It updates the
 * fragment's lists locally, resets the heart icon, logs analytics, sends the removal through the
 * view model, and restyles the header depending on whether any favourites remain. The fragment's
 * favouriteEvents, allEvents, displayedEvents and selectedIds lists are changed directly here.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import analytics.AnalyticsLogger;

public final class RemoveFavouriteClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;
    public final Dialog dialog;
    public final EventModel event;
    public final ImageView favIcon;

    public RemoveFavouriteClickListener(FavouriteFragment favouriteFragment, Dialog dialog, EventModel eventModel, ImageView imageView) {
        this.fragment = favouriteFragment;
        this.dialog = dialog;
        this.event = eventModel;
        this.favIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        String title = this.event.getTitle();
        // An event whose recommended text equals "true", in any letter case, is added back to
        // allEvents.
        if (this.event.getRecommended().equalsIgnoreCase("true")) {
            this.fragment.allEvents.add(this.event);
        }
        this.fragment.favouriteEvents.remove(this.event);
        // displayedEvents is rebuilt as the remaining favourites, then one entry with an empty id,
        // then other events. The empty-id entry is added even when no favourites remain.
        this.fragment.displayedEvents.clear();
        if (this.fragment.favouriteEvents.size() > 0) {
            this.fragment.displayedEvents.addAll(this.fragment.favouriteEvents);
            EventModel event2 = new EventModel();
            event2.setId("");
            this.fragment.displayedEvents.add(event2);
        } else {
            EventModel event3 = new EventModel();
            event3.setId("");
            this.fragment.displayedEvents.add(event3);
        }
        // With more than four other events, the first four are shown along with the discover-more
        // link; for five events, indices 0 to 3 appear. With four or fewer, all of them are shown
        // and the link is hidden.
        if (this.fragment.allEvents.size() > 4) {
            this.fragment.displayedEvents.add(this.fragment.allEvents.get(0));
            this.fragment.displayedEvents.add(this.fragment.allEvents.get(1));
            this.fragment.displayedEvents.add(this.fragment.allEvents.get(2));
            this.fragment.displayedEvents.add(this.fragment.allEvents.get(3));
            this.fragment.discoverMoreText.setVisibility(0);
        } else {
            this.fragment.displayedEvents.addAll(this.fragment.allEvents);
            this.fragment.discoverMoreText.setVisibility(8);
        }
        // The icon switches to the unselected image, and its tag is set back to false to match.
        this.favIcon.setImageResource(R.drawable.fav_select);
        this.favIcon.setTag(false);
        try {
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventAddFavorites", "eventName", "Events - " + this.event.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = AnalyticsLogger.createBundle("content_type", "Event");
        bundle.putString("item_id", this.event.getId());
        bundle.putString("screen_name", "favourites");
        // The analytics event is sent only when the Firebase preference flag is on, although the
        // bundle is built either way.
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            AnalyticsLogger.logEvent(bundle, "remove_from_favourites_click");
        }
        // selectedIds is cleared so the removal request carries only this event's id.
        this.fragment.selectedIds.clear();
        this.fragment.selectedIds.add(this.event.getId());
        FavouriteFragment.setLoading(this.fragment, true);
        this.fragment.viewModel.removeFavourites2(this.fragment.selectedIds);
        // Header styling is chosen after the request starts. While favourites remain, it uses a
        // solid colour with the search bar; otherwise it uses the background drawable with the
        // description shown and no search bar.
        if (this.fragment.favouriteEvents.size() > 0) {
            this.fragment.collapsingToolbar.setBackgroundColor(this.fragment.getResources().getColor(R.color.yellow_main));
            this.fragment.descriptionText.setVisibility(8);
            this.fragment.searchLayout.setVisibility(0);
            this.fragment.welcomeText.setTextColor(this.fragment.getResources().getColor(R.color.black));
            return;
        }
        this.fragment.collapsingToolbar.setBackground(this.fragment.getResources().getDrawable(R.drawable.yellow_bg));
        this.fragment.descriptionText.setVisibility(0);
        this.fragment.searchLayout.setVisibility(8);
        this.fragment.welcomeText.setTextColor(this.fragment.getResources().getColor(R.color.black));
    }
}
