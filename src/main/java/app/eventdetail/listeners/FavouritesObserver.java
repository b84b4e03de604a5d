/*
 * Reacts to favourite results posted for the detail screen, and any non-null result hides loading.
 * A removed-id list is saved as JSON under the favourites preference and pushed to the static
 * similarEventsAdapter. An added-id list is saved the same way and flips the favourite button
 * between its two icons. A result with both lists null, as posted on failure, only hides loading.
 */
package app.eventdetail.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.GsonBuilder;

import app.ui.list.EventListAdapter2;

public final class FavouritesObserver implements Observer<FavouritesResult> {

    public final EventDetailActivity activity;

    public FavouritesObserver(@NonNull EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(@Nullable FavouritesResult result) {

        if (result != null) {
            activity.showLoading(false);

            if (result.removedIds != null) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.FAVOURITESLIST, new GsonBuilder().create().toJson(result.removedIds));

                EventListAdapter2 eventListAdapter2 = EventDetailActivity.similarEventsAdapter;
                // The adapter's favourite ids are updated only when it has an activity; the redraw
                // runs either way.
                if (eventListAdapter2.activity != null) {
                    // The adapter receives the stored JSON string, not the list itself.
                    eventListAdapter2.favouriteIds = PreferenceUtils.sharedInstance()
                            .getString(PreferenceUtils.PREFS.FAVOURITESLIST);
                }
                EventDetailActivity.similarEventsAdapter.notifyDataSetChanged();
            }
            if (result.addedIds != null) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.FAVOURITESLIST, new GsonBuilder().create().toJson(result.addedIds));

                // The button's tag must be non-null. A tag reading "true" gives the selected icon
                // and sets the tag to false; anything else gives the white heart and sets it to
                // true.
                if (Boolean.parseBoolean(activity.favouriteButton.getTag().toString())) {
                    activity.favouriteButton.setImageResource(R.drawable.fav_select);
                    activity.favouriteButton.setTag(false);
                }
                else {
                    activity.favouriteButton.setImageResource(R.drawable.heart_white);
                    activity.favouriteButton.setTag(true);
                }
            }
        }
    }
}
