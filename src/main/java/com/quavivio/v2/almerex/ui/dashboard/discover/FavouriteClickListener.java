/*
 * Handles the favourite action in the event dialog. It closes the dialog and, when online, marks
 * the icon, puts the event's id alone in the fragment's selectedIds, logs an analytics event and
 * asks the favourite view model to send a removeFavourite mutation for that id. Offline, it shows
 * the no-internet dialog and changes nothing else.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import network.NetworkUtils;

public final class FavouriteClickListener implements View.OnClickListener {

    public final DiscoverFragment fragment;
    public final Dialog dialog;
    public final int position;
    public final ImageView favouriteIcon;

    public FavouriteClickListener(DiscoverFragment fragment, Dialog dialog, int position, ImageView favouriteIcon) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.favouriteIcon = favouriteIcon;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes on every click, online or not.
        dialog.dismiss();

        fragment.eventListAdapter.events.get(position).getTitle();
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.showProgress(true);

            fragment.selectedIds.clear();
            // The icon and its tag change before the server answers; the outcome arrives later
            // through the view model's favouriteResult.
            favouriteIcon.setImageResource(R.drawable.fav_select);
            favouriteIcon.setTag(false);
            // Whichever branch matches, selectedIds ends up holding just the id of the event at
            // position.
            if (fragment.eventListAdapter.headerTitle.toString().equals(fragment.getString(R.string.search_results))) {
                fragment.selectedIds.add(fragment.eventListAdapter.events.get(position).getId());
            } else if (fragment.eventsFrom.equals(fragment.getString(R.string.featured))) {
                fragment.selectedIds.add(fragment.eventListAdapter.events.get(position).getId());
            } else if (fragment.eventsFrom.equals(fragment.getString(R.string.recommended_for_you))) {
                fragment.selectedIds.add(fragment.eventListAdapter.events.get(position).getId());
            } else {
                fragment.selectedIds.add(fragment.eventListAdapter.events.get(position).getId());
            }
            try {
                // A data layer failure is only printed and doesn't stop the request.
                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventAddFavorites",
                        "eventName", "Events - " + fragment.eventListAdapter.events.get(position).getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request text is built from selectedIds during this call, so clearing the list on
            // a later click doesn't change a request already sent.
            fragment.favouriteViewModel.removeFavourite(fragment.selectedIds);
        } else {
            AppUtils.noInternetDialog(fragment.getActivity(), fragment.internetRecheckListener);

        }


    }
}
