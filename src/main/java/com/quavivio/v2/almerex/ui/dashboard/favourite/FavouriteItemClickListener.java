/*
 * Handles taps inside list rows and acts on the tapped view's id. A card tap opens event details.
 * A heart tap shows the sign-up prompt for signed-out users, a removal confirmation for events
 * tagged as favourite, or adds the favourite straight away. The buy-ticket button opens the event
 * in the browser. Every branch takes the event from fragment.adapter.events at the tapped
 * position. Adding a favourite updates the fragment's lists and icon at once, shows the loading
 * dialog and sends the id to viewModel.addFavourites2, and FavouritesSavedObserver later hides the
 * dialog and stores the result.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import app.ui.list.OnItemClickListener;

import analytics.AnalyticsLogger;

import network.NetworkUtils;

public final class FavouriteItemClickListener implements OnItemClickListener {

    public final FavouriteFragment fragment;

    public FavouriteItemClickListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int pos) {

        // The card opens details; tv_buy_ticket goes to the ticket site in the last branch.
        if (view.getId() == R.id.cv_main) {
            // The position indexes adapter.events, which may be displayedEvents or, after a
            // search, filteredEvents.
            EventModel eventModel = (EventModel) fragment.adapter.events.get(pos);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppUtils.EVENTMODEL,eventModel);
            //Go to Details
            try {
                // A failure while pushing the tag-manager event is printed and does not stop the
                // navigation below.
                PreferenceUtils.sharedInstance().getDataLayer()
                        .push(DataLayer.mapOf("event", "bannerClick",
                                "eventName", "Events - " + ((EventModel) fragment.adapter.events.get(pos)).getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle b = new Bundle();
            b.putString("item_id", eventModel.getId());
            b.putString("content_type", "Event");
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                AnalyticsLogger.logEvent(b,"select_content");
            // The title and image URL travel as separate extras alongside the parcelled model.
            fragment.startActivity(new Intent(fragment.getActivity(), EventDetailActivity.class)
                    .putExtra("name",eventModel.getTitle())
                    .putExtra("image",eventModel.getImageURL())
                    .putExtras(bundle));
        } else if (view.getId() == R.id.iv_selection) {
            // The heart icon indexes the adapter's list, as the card tap does.
            EventModel eventModel = (EventModel) fragment.adapter.events.get(pos);
            // A signed-out user only sees the sign-up prompt; nothing is added or removed.
            if (fragment.user == null) {
                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setDimAmount((float) 0.8);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_save_favourite);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                TextView cancel = dialog.findViewById(R.id.tv_sign_up_or_login);
                cancel.setOnClickListener(new LoginRedirectClickListener(fragment, dialog));
            } else {
                // The heart's tag holds the favourite state as text; Boolean.parseBoolean is true
                // only for "true" in any letter case, and any other text takes the add branch.
                if (Boolean.parseBoolean(view.getTag().toString())) {
                    ImageView ivFav = (ImageView) view;
                    Dialog dialog = new Dialog(fragment.getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.getWindow().setDimAmount((float) 0.8);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_remove_favourite);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                    TextView cancel = dialog.findViewById(R.id.tv_yes);
                    TextView ok = dialog.findViewById(R.id.tv_no);
                    // The "yes" text starts the removal through RemoveFavouriteClickListener with
                    // the event and icon; "no" only closes the dialog.
                    cancel.setOnClickListener(new RemoveFavouriteClickListener(fragment, dialog, eventModel, ivFav));
                    ok.setOnClickListener(v -> dialog.dismiss());
                } else {
                    // Adding needs a network connection; without one the no-internet dialog is
                    // shown and nothing changes locally.
                    if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                        FavouriteFragment.setLoading(fragment, true);
                        ImageView ivFav = (ImageView) view;

                        // The icon and tag switch to the favourite state before the server
                        // answers, so a second tap now takes the removal branch.
                        ivFav.setImageResource(R.drawable.fav_red);
                        view.setTag(true);
                        // The event moves from allEvents to favouriteEvents and is marked as
                        // favourite.
                        fragment.allEvents.remove(eventModel);
                        eventModel.setFavourite(true);
                        fragment.favouriteEvents.add(eventModel);

                        // Rows are rebuilt as favourites, a placeholder, then recommendations.
                        // With 2 favourites and 6 remaining events this gives 2 + 1 + 4 = 7 rows
                        // with "discover more" shown; with 4 remaining events all 4 are listed and
                        // the link is hidden.
                        fragment.displayedEvents.clear();
                        fragment.displayedEvents.addAll(fragment.favouriteEvents);
                        EventModel e = new EventModel();
                        e.setId("");
                        fragment.displayedEvents.add(e);
                        if (fragment.allEvents.size() > 4) {
                            fragment.displayedEvents.add(fragment.allEvents.get(0));
                            fragment.displayedEvents.add(fragment.allEvents.get(1));
                            fragment.displayedEvents.add(fragment.allEvents.get(2));
                            fragment.displayedEvents.add(fragment.allEvents.get(3));
                            fragment.discoverMoreText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.displayedEvents.addAll(fragment.allEvents);
                            fragment.discoverMoreText.setVisibility(View.GONE);
                        }

                        fragment.adapter.refreshFavourites();
                        fragment.adapter.notifyDataChanged();
                        try {
                            // Any exception while building or pushing this tag-manager event is
                            // printed and ignored.
                            DataLayer dl = PreferenceUtils.sharedInstance().getDataLayer();
                            dl.push(DataLayer.mapOf("event", "eventAddFavorites",
                                    "eventName", "Events"  + " - " + fragment.displayedEvents.get(pos).getTitle()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // Only the tapped id is sent; FavouritesSavedObserver stores the list the
                        // view model returns.
                        fragment.selectedIds.clear();
                        fragment.selectedIds.add(eventModel.getId());
                        fragment.viewModel.addFavourites2(fragment.selectedIds);
                        fragment.displayedEvents.get(pos).getTitle();
                    } else {
                        AppUtils.noInternetDialog(fragment.getActivity(), fragment.retryCallback);
                    }
                }
            }
            // Runs after every heart tap, including the sign-up and removal prompts, and restyles
            // the header from the current size of favouriteEvents.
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
        } else if (view.getId() == R.id.tv_buy_ticket) {
            EventModel eventModel = (EventModel) fragment.adapter.events.get(pos);
            // The ticket analytics event is logged only when the event's e-ticketing value is
            // "true"; the browser opens either way.
            if (eventModel.geteTicketing().equals("true")) {
                Bundle b = AnalyticsLogger.createBundle("content_type", "Event");
                b.putString("item_id", eventModel.getId());
                b.putString("screen", "favourites");
                b.putString("section", "main");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(b, "buy_tickets_clicks");
            }
            AppUtils.goToBrowserFragment(eventModel, fragment.getActivity());
        }
    }
}
