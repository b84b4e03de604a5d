package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import network.NetworkUtils;
import app.ui.list.DiscoverItemListener;

/**
 * Handles taps inside a Discover list row: open details, toggle favourite, or expand the list.
 */
public final class EventItemClickListener implements DiscoverItemListener {
    public final DiscoverFragment fragment;

    public EventItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(View view, final int position) {
        // Positions are offset by one, so position 1 maps to event 0.
        int i = position - 1;
        // The check allows i equal to the list size; a get with that index throws.
        if (i <= fragment.adapter.events.size()) {
            // Both the card and the buy-ticket button open details, so the buy-ticket branch below
            // is never reached.
            if (view.getId() == R.id_2.cv_main || view.getId() == R.id_2.tv_buy_ticket) {
                EventModel event = fragment.adapter.events.get(i);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppUtils.EVENTMODEL, event);
                try {
                    // Analytics failures are logged and do not stop navigation.
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "bannerClick", "eventName", "Events - " + fragment.adapter.events.get(i).getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.startActivity(new Intent(fragment.getActivity(), EventDetailActivity.class).putExtra("name", fragment.adapter.events.get(i).getTitle()).putExtra("image", fragment.adapter.events.get(i).getImageURL()).putExtras(bundle));
            } else if (view.getId() == R.id_2.tv_buy_ticket) {
                AppUtils.goToBrowserFragment(fragment.adapter.events.get(i), fragment.getActivity());
            } else if (view.getId() == R.id_2.iv_selection) {
                if (fragment.currentUser != null) {
                    // A tag of "true" means the event is already a favourite, so tapping asks to
                    // confirm removal.
                    if (Boolean.parseBoolean(view.getTag().toString())) {
                        final ImageView imageView = (ImageView) view;
                        final Dialog openDialog = new Dialog(fragment.getActivity());
                        openDialog.requestWindowFeature(1);
                        openDialog.getWindow().addFlags(2);
                        openDialog.getWindow().setDimAmount(0.8f);
                        openDialog.getWindow().setBackgroundDrawableResource(17170445);
                        openDialog.setContentView(R.layout.dialog_remove_favourite);
                        openDialog.setCanceledOnTouchOutside(true);
                        openDialog.setCancelable(true);
                        openDialog.show();
                        TextView title = openDialog.findViewById(R.id_2.tv_yes);
                        TextView cancel = openDialog.findViewById(R.id_2.tv_no);
                        title.setOnClickListener(new FavouriteClickListener(fragment, openDialog, i, imageView));
                        // The confirm dialog's cancel button only dismisses the dialog.
                        cancel.setOnClickListener(new androidx.appcompat.widget.c_2(2, fragment, openDialog));
                        return;
                    }
                    if (NetworkUtils.isInternetAvailable(fragment.getActivity())) {
                        fragment.showProgress(true);
                        ImageView imageView2 = (ImageView) view;
                        // The icon and tag are set before the server call, so the row shows as a
                        // favourite at once.
                        imageView2.setImageResource(R.drawable.fav_red);
                        view.setTag(true);
                        fragment.selectedIds.clear();
                        // In search results the adapter list supplies the id; otherwise the list
                        // for the current section does.
                        if (fragment.adapter.headerTitle.toString().equals(fragment.getString(R.string.search_results))) {
                            fragment.selectedIds.add(fragment.adapter.events.get(i).getId());
                        } else {
                            try {
                                if (fragment.sectionTitle.equals(fragment.getString(R.string.featured))) {
                                    fragment.selectedIds.add(fragment.featuredEvents.get(i).getId());
                                } else if (fragment.sectionTitle.equals(fragment.getString(R.string.recommended_for_you))) {
                                    fragment.selectedIds.add(fragment.recommendedEvents.get(i).getId());
                                } else {
                                    fragment.selectedIds.add(fragment.displayedEvents.get(i).getId());
                                }
                            } catch (IndexOutOfBoundsException unused) {
                            }
                        }
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventAddFavorites", "eventName", "Events - " + fragment.adapter.events.get(i).getTitle()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        fragment.favouriteViewModel.addFavourites2(fragment.selectedIds);
                        return;
                    }
                    AppUtils.noInternetDialog(fragment.getActivity(), fragment.retryListener);
                } else {
                    // Signed-out users get a prompt to sign up or log in instead.
                    Dialog dialog = new Dialog(fragment.getActivity());
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().addFlags(2);
                    dialog.getWindow().setDimAmount(0.8f);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    dialog.setContentView(R.layout.dialog_save_favourite);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                    ((TextView) dialog.findViewById(R.id_2.tv_sign_up_or_login)).setOnClickListener(new LoginPromptListener(fragment, dialog));
                }
            } else if (view.getId() == R.id_2.tv_more) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM, fragment.getString(R.string.events));
                fragment.adapter.showLoadMore = false;
                // Shows every loaded event and removes the load-more row.
                if (fragment.allEvents.size() > 0) {
                    fragment.adapter.headerTitle = fragment.getResources().getString(R.string.events);
                    fragment.displayedEvents.clear();
                    fragment.displayedEvents.addAll(fragment.allEvents);
                    fragment.adapter.setEvents(fragment.displayedEvents);
                    return;
                }
                fragment.adapter.headerTitle = fragment.getString(R.string.no_data_found);
                fragment.eventsRecycler.setVisibility(8);
            }
        }
    }
}
