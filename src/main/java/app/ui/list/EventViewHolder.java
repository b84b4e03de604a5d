/*
 * Holds one event card's views and handles taps on the card, its heart icon and its buy button in
 * lists on the event detail screen. On a tap it reads the adapter's listener and casts it to
 * EventDetailCallbackHolder to reach the EventDetailActivity. It then indexes the static
 * EventDetailActivity.adapterData by adapter position, so that list must match the adapter's rows.
 * Card taps log analytics and open the detail screen. Heart taps either confirm removal through a
 * dialog or mark the event as a favourite at once and send it to the view model. Buy taps log
 * analytics for e-ticketed events and open the event's page through AppUtils.
 */
package app.ui.list;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.eventdetail.listeners.EventDetailCallbackHolder;
import app.eventdetail.listeners.FavouriteToggleClickListener;
import app.eventdetail.listeners.DialogDismissClickListener;
import analytics.AnalyticsLogger;
import network.NetworkUtils;

import java.util.ArrayList;

public final class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final AppCompatTextView name;
    public final AppCompatImageView interestIcon;
    public final AppCompatImageView selectionIcon;
    public final EventListAdapter2 adapter;
    public final AppCompatTextView date;

    public final AppCompatTextView buyTicketButton;
    public final AppCompatTextView freeLabel;
    /**
     * Looks up the card's child views once and registers this holder as the click listener for the
     * root view, the heart icon and the buy button, so onClick tells them apart by view id.
     */
    public EventViewHolder(EventListAdapter2 eventListAdapter2, View view) {
        super(view);

        this.adapter = eventListAdapter2;
        this.name = view.findViewById(R.id.tv_name);
        this.date = view.findViewById(R.id.tv_date);
        this.interestIcon = view.findViewById(R.id.iv_interest);
        this.selectionIcon = view.findViewById(R.id.iv_selection);
        CardView cardView = view.findViewById(R.id.cv_main);
        this.buyTicketButton = view.findViewById(R.id.tv_buy_ticket);
        this.freeLabel = view.findViewById(R.id.tv_free);

        view.setOnClickListener(this);
        this.selectionIcon.setOnClickListener(this);
        this.buyTicketButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ArrayList<EventModel> arrayList;

        // Without a listener no tap is handled at all, including taps on the buy button.
        EventClickListener eventClickListener = this.adapter.listener;
        if (eventClickListener != null) {
            // As in the featured holder, a click during a layout change has no position and is
            // ignored.
            int p = getAdapterPosition();
            if (p == RecyclerView.NO_POSITION) {
                return;
            }
            // The cast assumes the listener is an EventDetailCallbackHolder; any other
            // EventClickListener implementation throws ClassCastException here.
            EventDetailActivity activity = ((EventDetailCallbackHolder) eventClickListener).activity;
            // The card opens the detail screen; the buy button is handled by the ticket branch below.
            if (view.getId() == R.id.cv_main) {
                // Item data comes from the static adapterData list rather than the adapter's own
                // events, so position p must also be valid in that list.
                arrayList = EventDetailActivity.adapterData;
                EventModel item = arrayList.get(p);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppUtils.EVENTMODEL, item);

                Bundle bundle1 = new Bundle();
                bundle1.putString("item_id", item.getId());
                bundle1.putString("content_type", "Event");
                // The select_content event is sent only when the Firebase preference flag is on;
                // the detail screen opens either way.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("select_content", bundle1);

                }
                // The model travels as a Parcelable extra under AppUtils.EVENTMODEL, and the title
                // and image URL are also passed as plain string extras.
                Intent intent = new Intent(activity, EventDetailActivity.class)
                        .putExtra("name", arrayList.get(p).getTitle())
                        .putExtra("image", arrayList.get(p).getImageURL()).putExtras(bundle);
                activity.startActivity(intent);
                return;

            }
            // Unlike the card branch, this branch does not return, so execution falls through to
            // the buy-button id check, which does not match this view.
            if (view.getId() == R.id.iv_selection) {

                // A signed-out user gets the sign-in dialog and no favourite change is made.
                if (activity.user != null) {

                    // The tag holds the Boolean written at bind time, where true means the event
                    // is already a favourite. A favourite needs confirmation before removal, which
                    // FavouriteToggleClickListener handles with this position and icon.
                    if (Boolean.parseBoolean(view.getTag().toString())) {
                        ImageView imageView = (ImageView) view;
                        final Dialog dialog = new Dialog(activity);
                        // Feature 1 is Window.FEATURE_NO_TITLE and flag 2 is FLAG_DIM_BEHIND,
                        // dimmed to 0.8 behind a transparent window background.
                        dialog.requestWindowFeature(1);
                        dialog.getWindow().addFlags(2);
                        dialog.getWindow().setDimAmount(0.8f);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_remove_favourite);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
                        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
                        yes.setOnClickListener(new FavouriteToggleClickListener(activity, dialog, p, imageView));
                        // The No button only dismisses the dialog.
                        no.setOnClickListener(new DialogDismissClickListener(dialog, 0));

                    } else if (NetworkUtils.isNetworkAvailable(activity)) {
                        activity.showLoading(true);
                        ((ImageView) view).setImageResource(R.drawable.small_red_heart);
                        // The heart is filled and the tag set to true before the request is sent,
                        // so the icon shows the new state at once and a second tap takes the
                        // remove path.
                        view.setTag(true);

                        String str1;
                        // Tag Manager push failures are printed and ignored, so they cannot stop
                        // the favourite from being saved.
                        try {
                            DataLayer dataLayer = PreferenceUtils.sharedInstance().getDataLayer();
                            arrayList = EventDetailActivity.adapterData;
                            String event_name = "Events - " + arrayList.get(p).getTitle();
                            dataLayer.push(DataLayer.mapOf(new Object[]{"event", "eventAddFavorites", "eventName", event_name}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bundle bundle2 = AnalyticsLogger.createBundle("content_type", "Event");
                        arrayList = EventDetailActivity.adapterData;
                        str1 = arrayList.get(p).getId();
                        bundle2.putString("item_id", str1);
                        bundle2.putString("screen_name", "event");
                        bundle2.putString("section", "similar");
                        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                            FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("add_to_favourites_clicks", bundle2);
                        }
                        // favouriteEventIds is cleared and refilled with only this id, so each
                        // addFavourite call sends exactly one event.
                        activity.favouriteEventIds.clear();
                        activity.favouriteEventIds.add(arrayList.get(p).getId());
                        activity.favouriteViewModel.addFavourite(false, activity.favouriteEventIds);

                        arrayList = EventDetailActivity.adapterData;
                        str1 = arrayList.get(p).getTitle();

                    } else {
                        AppUtils.noInternetDialog(activity, activity.retryListener);
                    }
                } else {
                    activity.showSignInDialog();
                }
            }
            // Buy taps always open the event's page through AppUtils.goToBrowserFragment; only the
            // analytics event depends on eTicketing being the string "true".
            if (view.getId() == R.id.tv_buy_ticket) {
                ArrayList<EventModel> arrayList2 = EventDetailActivity.adapterData;
                EventModel events = arrayList2.get(p);
                if (events.geteTicketing().equals("true")) {
                    Bundle bundle2 = AnalyticsLogger.createBundle("content_type", "Event");
                    bundle2.putString("item_id", events.getId());
                    bundle2.putString("screen", "event");
                    bundle2.putString("section", "main");
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                        FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("buy_tickets_clicks", bundle2);
                    }


                }
                AppUtils.goToBrowserFragment(events, activity);
                return;
            }
        }
    }
}
