/*
 * Holds one ticket offer row of MultiViewAdapter, with seats, seller, price and a buy label, and
 * handles taps on the buy label. A tap casts the adapter's tag to EventDetailListener and then to
 * EventDetailListenerHolder to reach the EventDetailActivity. It then logs a buy_tickets_clicks
 * analytics event when that is enabled, and opens the seller browser for the ticket at this row's
 * position.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.ApiStatus;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.eventdetail.listeners.EventDetailListenerHolder;

public final class BuyTicketsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppCompatTextView seats;
    public final AppCompatTextView seller;
    public final AppCompatTextView price;
    public final AppCompatTextView buyButton;
    public final MultiViewAdapter adapter;

    public BuyTicketsViewHolder(MultiViewAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        this.seats = (AppCompatTextView) view.findViewById(R.id.tv_seats);
        this.seller = (AppCompatTextView) view.findViewById(R.id.tv_seller);
        this.price = (AppCompatTextView) view.findViewById(R.id.tv_price);
        this.buyButton = (AppCompatTextView) view.findViewById(R.id.tv_buy);
        // Only the buy label listens for clicks; taps elsewhere on the row are not handled here.
        this.buyButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The tag is null until the adapter's owner sets it, and while it is null a tap is
        // ignored.
        Object tag = this.adapter.tag;
        if (tag != null) {
            EventDetailListener eventDetailListener = (EventDetailListener) tag;
            // The row position indexes the activity's ticketList, so rows must appear in the same
            // order as that list.
            int c = getAdapterPosition();
            EventDetailActivity eventDetailActivity = ((EventDetailListenerHolder) eventDetailListener).activity;
            Bundle bundle = new Bundle();
            bundle.putString("content_type", "Event");
            bundle.putString("item_id", eventDetailActivity.event.getId());
            bundle.putString("screen", "event");
            bundle.putString("section", "main");
            // Logging depends on the stored ISFIREBASEON flag; the navigation below happens either
            // way.
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics.getInstance(eventDetailActivity.getApplicationContext()).logEvent("buy_tickets_clicks", bundle);
            }
            AppUtils.goToTicketSellerBrowserFragment(eventDetailActivity.event, ((ApiStatus) eventDetailActivity.ticketList.get(c)).id, eventDetailActivity);
        }
    }
}
