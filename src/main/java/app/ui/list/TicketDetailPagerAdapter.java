/*
 * Builds one ViewPager page per Orders entry in tickets from raw_tickets_detail. Each page shows
 * the order's place, time, section, row, seat, gate, seller, transaction number and purchase date,
 * plus a barcode bitmap made by AppUtils.generateBarCode. The seller code prefix decides whether
 * the entrance and level block appears and which gate label is used. A non-null event fills the
 * header with its title and a Glide image; otherwise the image is hidden and eventTitleFallback is
 * shown. Each page is its own key and is removed in destroyItem, and showPast picks the purchase
 * date format.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.data.model.Orders;
import com.quavivio.v2.almerex.utility.AppUtils;

import java.util.ArrayList;

public final class TicketDetailPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Each element is cast to Orders when a page is built.
     */
    public ArrayList tickets;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Null hides the event image and label and switches the header to eventTitleFallback.
     */
    public EventModel event;
    public boolean showPast;
    public String eventTitleFallback;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.tickets.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.raw_tickets_detail, container, false);
        Orders order = (Orders) this.tickets.get(position);

        TextView whereValue = (TextView) view.findViewById(R.id.tv_where_value);
        TextView sellerValue = (TextView) view.findViewById(R.id.tv_seller_value);
        TextView whenValue = (TextView) view.findViewById(R.id.tv_when_value);
        TextView selectionValue = (TextView) view.findViewById(R.id.tv_selection_value);
        TextView seatValue = (TextView) view.findViewById(R.id.tv_seat_value);
        TextView datePurchasedValue = (TextView) view.findViewById(R.id.tv_date_purchase_value);
        TextView transactionValue = (TextView) view.findViewById(R.id.tv_transaction_value);
        TextView eventName = (TextView) view.findViewById(R.id.tv_event_name);
        TextView tvFromSuggestedEvent = view.findViewById(R.id.tv_label);
        TextView gateValue = (TextView) view.findViewById(R.id.tv_gate_value);
        TextView gateLabel = (TextView) view.findViewById(R.id.tv_gate);
        ImageView barcodeValue = (ImageView) view.findViewById(R.id.iv_barcode);
        ImageView ivEvent = (ImageView) view.findViewById(R.id.iv_event);
        ImageView ivEventOverlay = (ImageView) view.findViewById(R.id.iv_overlay);
        LinearLayout layoutRow = (LinearLayout) view.findViewById(R.id.layout_row);
        LinearLayout layoutEntrancelevel = (LinearLayout) view.findViewById(R.id.layout_entrance_level);
        RelativeLayout layoutEntrance = (RelativeLayout) view.findViewById(R.id.layout_entrance);
        RelativeLayout layoutLevel = (RelativeLayout) view.findViewById(R.id.layout_level);
        TextView entranceValue = (TextView) view.findViewById(R.id.tv_entrance_value);
        TextView levelValue = (TextView) view.findViewById(R.id.tv_level_value);
        TextView rowValue = (TextView) view.findViewById(R.id.tv_row_value);

        // For MARNA or WARNA codes, each half of the entrance/level block shows only when its
        // value is not empty, and the label reads str_door. For example, entrance "B" with an
        // empty level shows just the entrance. Any other code hides the block and uses
        // events_gate.
        if (order.getSellerCode().startsWith("MARNA") || order.getSellerCode().startsWith("WARNA")) {
            layoutEntrancelevel.setVisibility(View.VISIBLE);
            if (order.getEntrance().equals("")) {
                layoutEntrance.setVisibility(View.GONE);
            } else {
                layoutEntrance.setVisibility(View.VISIBLE);
            }

            if (order.getLevel().equals("")) {
                layoutLevel.setVisibility(View.GONE);
            } else {
                layoutLevel.setVisibility(View.VISIBLE);
            }

            // This runs after both halves are set, so when both values are empty the whole block
            // is hidden too.
            if (layoutEntrance.getVisibility() == View.GONE && layoutLevel.getVisibility() == View.GONE) {
                layoutEntrancelevel.setVisibility(View.GONE);
            }

            entranceValue.setText(order.getEntrance());
            levelValue.setText(order.getLevel());
            gateLabel.setText(this.context.getString(R.string.str_door));
        } else {
            layoutEntrancelevel.setVisibility(View.GONE);
            gateLabel.setText(this.context.getString(R.string.events_gate));
        }

        // This runs after the branch above, so a MOPRA code, which took the else path, has its
        // events_gate label replaced by str_door.
        if (order.getSellerCode().startsWith("MOPRA")) {
            gateLabel.setText(this.context.getString(R.string.str_door));
        }

        barcodeValue.setImageBitmap(AppUtils.generateBarCode(((Orders) this.tickets.get(position)).getBarcode()));
        whereValue.setText(((Orders) this.tickets.get(position)).getWhere());
        whenValue.setText(((Orders) this.tickets.get(position)).getWhen());
        selectionValue.setText(((Orders) this.tickets.get(position)).getSection());
        transactionValue.setText(((Orders) this.tickets.get(position)).getTransNo());
        sellerValue.setText(((Orders) this.tickets.get(position)).getSellerCode());
        gateValue.setText(((Orders) this.tickets.get(position)).getDoor());
        // An empty row, or one equal to the str_ga text, shows str_na; the match uses the current
        // locale's string.
        if (((Orders) this.tickets.get(position)).getRow().equals("") || ((Orders) this.tickets.get(position)).getRow().equals(this.context.getString(R.string.str_ga))) {
            rowValue.setText(this.context.getString(R.string.str_na));
        } else {
            rowValue.setText(((Orders) this.tickets.get(position)).getRow());
        }

        // The seat shows str_na whenever the row is str_ga, even if a seat exists; for example,
        // row str_ga with seat "12" still shows str_na.
        if (((Orders) this.tickets.get(position)).getRow().equals(this.context.getString(R.string.str_ga)) || ((Orders) this.tickets.get(position)).getSeat().equals("")) {
            seatValue.setText(this.context.getString(R.string.str_na));
        } else {
            seatValue.setText(((Orders) this.tickets.get(position)).getSeat());
        }

        if (this.event != null) {
            EventModel eventModel = this.event;
            eventName.setText(eventModel.getTitle());
            ivEvent.setVisibility(View.VISIBLE);
            ivEventOverlay.setVisibility(View.VISIBLE);
            tvFromSuggestedEvent.setVisibility(View.VISIBLE);
            // With an empty URL no load is started, though the image view is still made visible.
            if (!eventModel.getImageURL().equals("")) {
                String imageURL = eventModel.getImageURL();
                com.bumptech.glide.Glide.with(context).load(imageURL).placeholder(R.drawable.no_image_placeholder).into(ivEvent);
            }
        } else {
            // INVISIBLE keeps the space of the image and overlay in the layout, while GONE removes
            // the label.
            ivEvent.setVisibility(View.INVISIBLE);
            tvFromSuggestedEvent.setVisibility(View.GONE);
            ivEventOverlay.setVisibility(View.INVISIBLE);
            eventName.setText(this.eventTitleFallback);
        }

        // The raw purchased value goes to getFomattedDateStringForPast for past tickets and to
        // getFomattedDateUnix otherwise, both with TICKETDETAIL.
        datePurchasedValue.setText(this.showPast ? AppUtils.getFomattedDateStringForPast(((Orders) this.tickets.get(position)).getPurchased(), AppUtils.TICKETDETAIL) : AppUtils.getFomattedDateUnix(((Orders) this.tickets.get(position)).getPurchased(), AppUtils.TICKETDETAIL));
        // The page is added to the container before it is returned, as PagerAdapter expects;
        // destroyItem removes it.
        container.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // View.equals is identity here, which matches because instantiateItem returns the page
        // view as its key.
        return view.equals(object);
    }

    public final void g() {}

    public final void h() {}
}
