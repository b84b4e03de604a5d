/*
 * Routes clicks in the discover list to actions chosen by the clicked view's id: open event
 * details, open the ticket site, toggle a favourite, or expand the list to every loaded event. The
 * adapter position is shifted down by one before indexing the adapter's events. Adding a favourite
 * needs a signed-in user and a network connection. It fills the fragment's shared selectedIds list
 * and passes it to the favourite view model. Removing a favourite is first confirmed in a dialog,
 * and that dialog's yes button is handled by FavouriteClickListener.
 */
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

public final class EventItemClickListener implements DiscoverItemListener {
    public final DiscoverFragment fragment;

    public EventItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(View view, final int position) {
        // Position 1 maps to event 0, and every branch below reads the adapter's list at this
        // index.
        int i = position - 1;
        if (i <= fragment.eventListAdapter.events.size()) {
            // The card opens details; the buy-ticket button opens the ticket site below.
            if (view.getId() == R.id.cv_main) {
                // The event is passed both as a parcelable under AppUtils.EVENTMODEL and as
                // separate name and image extras.
                EventModel event = fragment.eventListAdapter.events.get(i);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppUtils.EVENTMODEL, event);
                // An analytics failure is caught and printed, so it cannot stop the detail screen
                // from opening.
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "bannerClick", "eventName", "Events - " + fragment.eventListAdapter.events.get(i).getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.startActivity(new Intent(fragment.getActivity(), EventDetailActivity.class).putExtra("name", fragment.eventListAdapter.events.get(i).getTitle()).putExtra("image", fragment.eventListAdapter.events.get(i).getImageURL()).putExtras(bundle));
            } else if (view.getId() == R.id.tv_buy_ticket) {
                AppUtils.goToBrowserFragment(fragment.eventListAdapter.events.get(i), fragment.getActivity());
            } else if (view.getId() == R.id.iv_selection) {
                // A null currentUser means no one is signed in, and that case falls through to the
                // save-favourite prompt at the end.
                if (fragment.currentUser != null) {
                    // The icon's tag holds the favourite flag as text. When it parses as true, the
                    // event is already a favourite, so a removal confirmation is shown instead of
                    // adding it.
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
                        TextView title = openDialog.findViewById(R.id.tv_yes);
                        TextView cancel = openDialog.findViewById(R.id.tv_no);
                        // FavouriteClickListener receives the dialog, the event index and the icon
                        // view for the removal.
                        title.setOnClickListener(new FavouriteClickListener(fragment, openDialog, i, imageView));
                        cancel.setOnClickListener(v -> openDialog.dismiss());
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                        // The icon and its tag switch to the favourite state immediately, before
                        // the add request is made.
                        fragment.showProgress(true);
                        ImageView imageView2 = (ImageView) view;
                        imageView2.setImageResource(R.drawable.fav_red);
                        view.setTag(true);
                        // selectedIds belongs to the fragment and is cleared here so the request
                        // carries only this one id.
                        fragment.selectedIds.clear();
                        // For search results, the id comes from the adapter's own list. Otherwise
                        // it is read at the same index from the source list named by eventsFrom,
                        // and an out-of-range index adds nothing.
                        if (fragment.eventListAdapter.headerTitle.toString().equals(fragment.getString(R.string.search_results))) {
                            fragment.selectedIds.add(fragment.eventListAdapter.events.get(i).getId());
                        } else {
                            try {
                                if (fragment.eventsFrom.equals(fragment.getString(R.string.featured))) {
                                    fragment.selectedIds.add(fragment.featuredEvents.get(i).getId());
                                } else if (fragment.eventsFrom.equals(fragment.getString(R.string.recommended_for_you))) {
                                    fragment.selectedIds.add(fragment.recommendedEvents.get(i).getId());
                                } else {
                                    fragment.selectedIds.add(fragment.pageEvents.get(i).getId());
                                }
                            } catch (IndexOutOfBoundsException unused) {
                            }
                        }
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventAddFavorites", "eventName", "Events - " + fragment.eventListAdapter.events.get(i).getTitle()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // The single-id list is handed to the view model's addFavourite.
                        fragment.favouriteViewModel.addFavourite(fragment.selectedIds);
                        return;
                    }
                    // Without a network, only the no-internet dialog is shown, using the
                    // fragment's recheck listener.
                    AppUtils.noInternetDialog(fragment.getActivity(), fragment.internetRecheckListener);
                } else {
                    // Signed-out users get a save-favourite prompt, and its sign-up or login link
                    // is handled by LoginPromptListener together with this dialog.
                    Dialog dialog = new Dialog(fragment.getActivity());
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().addFlags(2);
                    dialog.getWindow().setDimAmount(0.8f);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    dialog.setContentView(R.layout.dialog_save_favourite);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                    ((TextView) dialog.findViewById(R.id.tv_sign_up_or_login)).setOnClickListener(new LoginPromptListener(fragment, dialog));
                }
            } else if (view.getId() == R.id.tv_more) {
                // The more link stores events as the list source in preferences. It turns off the
                // load-more row and replaces the paged list with every loaded event.
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM, fragment.getString(R.string.events));
                fragment.eventListAdapter.showLoadMore = false;
                if (fragment.allEvents.size() > 0) {
                    fragment.eventListAdapter.headerTitle = fragment.getResources().getString(R.string.events);
                    fragment.pageEvents.clear();
                    fragment.pageEvents.addAll(fragment.allEvents);
                    fragment.eventListAdapter.setEvents(fragment.pageEvents);
                    return;
                }
                // When nothing is loaded, the header shows the no-data text and the list is
                // hidden.
                fragment.eventListAdapter.headerTitle = fragment.getString(R.string.no_data_found);
                fragment.featuredRecyclerView.setVisibility(8);
            }
        }
    }
}
