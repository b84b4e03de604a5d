/*
 * Holds the views of one event row and handles taps on the row, its favourite heart and its ticket
 * button. The tapped position is used as an index into HomeFragment.nearByEvents rather than the
 * adapter's own list, and the adapter's listener is cast to EventFragmentCallbacks to reach the
 * home fragment that owns the current user, saved events, dialogs and view models. Adding a
 * favourite updates the heart and its tag at once, pushes a data layer event, logs analytics when
 * enabled and hands the id to the favourite view model; a row tap opens EventDetailActivity with
 * the event.
 */
package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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

import analytics.AnalyticsLogger;
import app.home.ui.EventFragmentCallbacks;
import app.home.ui.HomeFragment;
import network.NetworkUtils;

public final class EventViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppCompatTextView nameText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView freeText;
    public final AppCompatTextView buyTicketText;
    public final AppCompatImageView interestIcon;
    public final AppCompatImageView selectionIcon;
    public final EventAdapter adapter;

    /**
     * Looks up each view once and registers this holder as the click listener on the row, the
     * heart and the ticket button, so every tap lands in onClick.
     */
    public EventViewHolder2(EventAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameText = (AppCompatTextView)view.findViewById(R.id.tv_name);
        this.dateText = (AppCompatTextView)view.findViewById(R.id.tv_date);
        this.freeText = (AppCompatTextView)view.findViewById(R.id.tv_free);
        AppCompatTextView freeBelowText = (AppCompatTextView)view.findViewById(R.id.tv_free_below);
        this.buyTicketText = (AppCompatTextView)view.findViewById(R.id.tv_buy_ticket);
        this.interestIcon = (AppCompatImageView)view.findViewById(R.id.iv_interest);
        this.selectionIcon = (AppCompatImageView)view.findViewById(R.id.iv_selection);
        CardView mainCard = (CardView)view.findViewById(R.id.cv_main);
        view.setOnClickListener(this);
        this.selectionIcon.setOnClickListener(this);
        this.buyTicketText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Until the adapter has a listener, taps are ignored.
        if (this.adapter.listener != null) {
            EventActionListener listener = this.adapter.listener;
            // NO_POSITION means the row is not bound to an item at the moment, such as during a
            // removal, so the tap is dropped instead of indexing the list with -1.
            int position = this.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            EventFragmentCallbacks fragmentCallbacks = (EventFragmentCallbacks)listener;
            int id = view.getId();
            Object model;
            // The whole row (cv_main) opens the detail branch below; the favourite icon and the
            // ticket button are handled here.
            if (id != R.id.cv_main) {
                Bundle bundle;
                if (view.getId() == R.id.iv_selection) {
                    // Without a current user the save dialog is shown and favourites are left
                    // unchanged.
                    if (fragmentCallbacks.homeFragment.currentUser != null) {
                        // The tag tells whether the event is already a favourite
                        if (Boolean.parseBoolean(view.getTag().toString())) {
                            fragmentCallbacks.homeFragment.showRemoveFavouriteDialog(fragmentCallbacks.homeFragment.getString(R.string.nearby_events), position, (ImageView)view);
                        } else if (NetworkUtils.isNetworkAvailable(fragmentCallbacks.homeFragment.getActivity())) {
                            // The heart turns red and its tag becomes true before addFavourites3
                            // is called, so a second tap goes to the remove dialog.
                            fragmentCallbacks.homeFragment.showProgress(true);
                            ((ImageView)view).setImageResource(R.drawable.fav_red);
                            view.setTag(true);
                            // savedEvents is cleared first, so addFavourites3 receives only this
                            // event's id, a one-element list.
                            fragmentCallbacks.homeFragment.savedEvents.clear();
                            fragmentCallbacks.homeFragment.savedEvents.add(((EventModel)HomeFragment.nearByEvents.get(position)).getId());

                            // The data layer push is wrapped so that a failure there is only
                            // printed and does not stop the favourite from being added.
                            try {
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventAddFavorites", "eventName", "Events - " + ((EventModel)HomeFragment.nearByEvents.get(position)).getTitle()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            bundle = AnalyticsLogger.createBundle("content_type", "Event");
                            bundle.putString("item_id", ((EventModel)HomeFragment.nearByEvents.get(position)).getId());
                            bundle.putString("screen", "home");
                            // Analytics are logged only when the Firebase preference flag is on;
                            // the bundle is built either way.
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                AnalyticsLogger.logEvent(bundle, "add_to_favourites_clicks");
                            }

                            fragmentCallbacks.homeFragment.favouriteViewModel.addFavourites3(fragmentCallbacks.homeFragment.savedEvents);
                        } else {
                            AppUtils.noInternetDialog(fragmentCallbacks.homeFragment.getActivity(), fragmentCallbacks.homeFragment.retryListener);
                        }
                    } else {
                        fragmentCallbacks.homeFragment.showSaveFavouriteDialog();
                    }
                } else if (view.getId() == R.id.tv_buy_ticket) {
                    EventModel model2 = (EventModel)HomeFragment.nearByEvents.get(position);
                    // Only events whose geteTicketing value is "true" log buy_tickets_clicks, but
                    // every tap on the button opens the browser fragment for the event.
                    if (model2.geteTicketing().equals("true")) {
                        bundle = AnalyticsLogger.createBundle("content_type", "Event");
                        bundle.putString("item_id", model2.getId());
                        bundle.putString("screen", "home");
                        bundle.putString("section", "featured");
                        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                            AnalyticsLogger.logEvent(bundle, "buy_tickets_clicks");
                        }
                    }

                    AppUtils.goToBrowserFragment(model2, fragmentCallbacks.homeFragment.getActivity());
                }
            } else {
                model = HomeFragment.nearByEvents.get(position);
                Bundle extras = new Bundle();
                // The whole model travels as a Parcelable under AppUtils.EVENTMODEL, and its title
                // and image URL are also passed as plain "name" and "image" extras.
                extras.putParcelable(AppUtils.EVENTMODEL, (EventModel)model);

                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "bannerClick", "eventName", "Events - " + ((EventModel)model).getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("item_id", ((EventModel)model).getId());
                analyticsBundle.putString("content_type", "Event");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(analyticsBundle, "select_content");
                }

                fragmentCallbacks.homeFragment.startActivity((new Intent(fragmentCallbacks.homeFragment.getActivity(), EventDetailActivity.class)).putExtra("name", ((EventModel)model).getTitle()).putExtra("image", ((EventModel)model).getImageURL()).putExtras(extras));
            }
        }

    }
}
