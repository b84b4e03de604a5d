/*
 * Handles the confirm click on the favourite dialog for one event card on the home screen. It
 * finds the event by matching the section title against the featured, recommended and nearby
 * string resources and reading the list at the given position. It then updates the heart icon,
 * pushes a tag-manager event and passes the event id to favouriteViewModel.removeFavourites3.
 * Without a network connection it only shows the no-internet dialog with the fragment's retry
 * listener.
 */
package app.home.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import network.NetworkUtils;

public final class FavouriteClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;
    public final String title;
    public final ImageView icon;
    /**
     * Index into whichever section list the title selects; it is not checked against that list's
     * size.
     */
    public final int position;

    public FavouriteClickListener(HomeFragment fragment, Dialog dialog, String title, ImageView icon, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.title = title;
        this.icon = icon;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes before the network check, so it is gone on both the online and offline
        // paths.
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.showProgress(true);
            // savedEvents is cleared so that the request carries only this one event id.
            fragment.savedEvents.clear();
            String eventTitle = "";
            // Titles are compared to localized strings, so the title must be the exact resource
            // text. A title matching none of the three leaves savedEvents empty and eventTitle "",
            // and the request is still sent.
            if (this.title.equals(this.fragment.getString(R.string.featured))) {
                // The featured section uses the outline heart drawable while the other two use
                // fav_select; all three set the tag to false.
                this.icon.setImageResource(R.drawable.small_red_heart_outline);
                this.icon.setTag(false);
                this.fragment.savedEvents.add( this.fragment.featuredEvents.get(this.position).getId());
                eventTitle = this.fragment.featuredEvents.get(this.position).getTitle();
            } else if (this.title.equals(this.fragment.getString(R.string.recommended_for_you))) {
                this.icon.setImageResource(R.drawable.fav_select);
                this.icon.setTag(false);
                this.fragment.savedEvents.add( this.fragment.recommendedEvents.get(this.position).getId());
                eventTitle = this.fragment.recommendedEvents.get(this.position).getTitle();
            } else if (this.title.equals(this.fragment.getString(R.string.nearby_events))) {
                this.icon.setImageResource(R.drawable.fav_select);
                this.icon.setTag(false);
                // Nearby events come from a static list on HomeFragment, unlike the two instance
                // lists above.
                this.fragment.savedEvents.add( HomeFragment.nearByEvents.get(this.position).getId());
                eventTitle = HomeFragment.nearByEvents.get(this.position).getTitle();
            }
            try {
                DataLayer dataLayer = PreferenceUtils.sharedInstance().getDataLayer();
                // A tag-manager failure is only printed, so analytics problems never stop the
                // favourite request below.
                dataLayer.push(DataLayer.mapOf("event", "eventAddFavorites", "eventName",  "Events - "+eventTitle));
            } catch( Exception e){
                e.printStackTrace();
            }
            this.fragment.favouriteViewModel.removeFavourites3(this.fragment.savedEvents);
        } else {
            AppUtils.noInternetDialog(this.fragment.getActivity(), this.fragment.retryListener);
        }
    }
}
