/*
 * Holds one featured event card on the home screen and routes taps on the card, the buy button and
 * the heart icon. The adapter's listener is cast to HomeFragmentListener to reach the
 * HomeFragment. The fragment's featuredEvents list is indexed by binding position, so it must
 * match the adapter's rows. Card taps push a banner-click Tag Manager event and open the detail
 * screen. Buy taps log e-ticket analytics and open the event page. Heart taps either hand removal
 * to the fragment's dialog or mark the event as a favourite and pass it to the view model.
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
import app.home.ui.HomeFragment;
import app.home.ui.HomeFragmentListener;
import analytics.AnalyticsLogger;
import network.NetworkUtils;

import java.util.ArrayList;

public final class FeaturedEventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final AppCompatTextView name;
    public final AppCompatImageView interestIcon;
    public final AppCompatImageView selectionIcon;
    public final FeaturedEventsAdapter adapter;
    public final AppCompatTextView date;

    public final AppCompatTextView buyTicketButton;
    public final AppCompatTextView freeLabel;


    /**
     * The card root, buy button and heart icon all share this listener, and onClick tells them
     * apart by view id.
     */
    public FeaturedEventViewHolder(FeaturedEventsAdapter featuredEventsAdapter, View view) {
        super(view);
        this.adapter = featuredEventsAdapter;
        this.name = view.findViewById(R.id.tv_name);
        this.date = view.findViewById(R.id.tv_date);
        this.freeLabel = view.findViewById(R.id.tv_free);
        this.interestIcon = view.findViewById(R.id.iv_interest);
        this.selectionIcon = view.findViewById(R.id.iv_selection);
        CardView cardView = view.findViewById(R.id.cv_main);
        this.buyTicketButton = view.findViewById(R.id.tv_buy_ticket);
        view.setOnClickListener(this);
        this.buyTicketButton.setOnClickListener(this);
        selectionIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        String event_name;
        FeaturedClickListener listener = this.adapter.listener;
        if (listener != null) {
            int position = getBindingAdapterPosition();
            HomeFragment fragment = ((HomeFragmentListener) listener).fragment;
            // getBindingAdapterPosition returns NO_POSITION (negative) while the row has no bound
            // position, for example during a layout change, and such taps are dropped.
            if (position < 0) {
                return;
            }
            // A tap on the card (cv_main) opens the detail screen; the buy button has its own branch
            // below.
            if (view.getId() == R.id.cv_main) {
                ArrayList<EventModel> arrayList = fragment.featuredEvents;
                EventModel arrayData = arrayList.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppUtils.EVENTMODEL, arrayData);

                // Tag Manager failures are caught and printed, so the detail screen still opens.
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf(new Object[]{"event", "bannerClick", "eventName", "Events - " + arrayData.getTitle()}));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", arrayData.getId());
                bundle2.putString("content_type", "Event");
                // Firebase logging goes through AnalyticsLogger and runs only when the Firebase
                // preference flag is on.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle2, "select_content");

                }
                // The intent is built from the fragment's host activity and started through the
                // fragment. The model goes as a Parcelable under AppUtils.EVENTMODEL, alongside
                // plain name and image extras.
                Intent intent = new Intent(fragment.getActivity(), EventDetailActivity.class)
                        .putExtra("name", arrayData.getTitle())
                        .putExtra("image", arrayData.getImageURL()).putExtras(bundle);
                fragment.startActivity(intent);
                return;

            }
            if (view.getId() == R.id.tv_buy_ticket) {
                ArrayList<EventModel> arrayList2 = fragment.featuredEvents;
                EventModel events = arrayList2.get(position);
                // Only events whose eTicketing field equals "true" log buy_tickets_clicks, but
                // every buy tap opens the event page.
                if (events.geteTicketing().equals("true")) {
                    Bundle bundle2 = AnalyticsLogger.createBundle("content_type", "Event");
                    bundle2.putString("item_id", events.getId());
                    bundle2.putString("screen", "home");
                    bundle2.putString("section", "featured");
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                        AnalyticsLogger.logEvent(bundle2, "buy_tickets_clicks");
                    }


                }
                AppUtils.goToBrowserFragment(events, fragment.getActivity());
                return;
            } else if (view.getId() == R.id.iv_selection) {

                // Signed-out users are shown the save-favourite dialog instead of any favourite
                // change.
                if (fragment.currentUser != null) {
                    ArrayList<EventModel> arrayList3 = fragment.featuredEvents;

                    // The tag is the Boolean favourite flag set at bind time. A favourite goes to
                    // the fragment's removal dialog, labelled with the featured section string.
                    if (Boolean.parseBoolean(view.getTag().toString())) {
                        event_name = fragment.getString(R.string.featured);
                        fragment.showRemoveFavouriteDialog(event_name, position, (ImageView) view);
                    } else if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                        // Adding requires a network. The progress indicator is shown and the heart
                        // filled and tagged true before the request, so the UI updates at once.
                        fragment.showProgress(true);
                        ((ImageView) view).setImageResource(R.drawable.small_red_heart);
                        view.setTag(true);

                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf(new Object[]{"event", "eventAddFavorites", "eventName", "Events - " + arrayList3.get(position).getTitle()}));
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }

                        Bundle bundle3 = AnalyticsLogger.createBundle("content_type", "Event");
                        bundle3.putString("item_id", arrayList3.get(position).getId());
                        bundle3.putString("screen", "home");
                        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                            AnalyticsLogger.logEvent(bundle3, "add_to_favourites_clicks");
                        }
                        // savedEvents is reused as a one-item list holding only this id, so
                        // addFavourites3 receives just the tapped event.
                        fragment.savedEvents.clear();
                        fragment.savedEvents.add(arrayList3.get(position).getId());
                        fragment.favouriteViewModel.addFavourites3(fragment.savedEvents);
                        arrayList3.get(position).getTitle();

                    } else {
                        // Offline taps show the no-internet dialog with the fragment's retry
                        // listener and change nothing.
                        AppUtils.noInternetDialog(fragment.getActivity(), fragment.retryListener);
                    }
                } else {
                    fragment.showSaveFavouriteDialog();
                }
            }
        }
    }

}
