/*
 * Binds each EventModel in events to a FeaturedEventViewHolder built from raw_featured. Each row
 * gets a title, a date or date range, a Picasso-loaded image, the favourite heart, and either a
 * ticket button or a free label. The fields are public and set from outside, so events,
 * favoriteIds, inflater and activity must all be non-null before the list binds. Only one view
 * type is used.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Binds event cards from the events list; favoriteIds is the stored JSON list, so an event is
 * marked favourite when its id stands in it in quotes.
 */
public final class FeaturedEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public FeaturedClickListener listener;
    public LayoutInflater inflater;
    /**
     * Raw list; every element is cast to EventModel on bind.
     */
    public ArrayList events;
    public String favoriteIds;

    @Override
    public final int getItemCount() {
        return events.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeaturedEventViewHolder holder = (FeaturedEventViewHolder) viewHolder;
        holder.name.setText(((EventModel) events.get(position)).getTitle());
        holder.selectionIcon.setTag(position);

        String startDate = AppUtils.getFomattedDate(((EventModel) events.get(position)).getStartDate(), AppUtils.EVENTLISTFORMATDATE);
        String endDate = AppUtils.getFomattedDate(((EventModel) events.get(position)).getEndDate(), AppUtils.EVENTLISTFORMATDATE);

        // An empty end date, or an end that formats to the same text as the start, shows the start
        // alone; otherwise a start formatted as "A" and an end formatted as "B" give "A - B".
        if (((EventModel) events.get(position)).getEndDate().equals("")) {
            holder.date.setText(startDate);
        } else if (startDate.equals(endDate)) {
            holder.date.setText(startDate);
        } else {
            holder.date.setText(startDate + " - " + endDate);
        }

        if (!((EventModel) events.get(position)).getImageURL().equals("")) {
            com.squareup.picasso.RequestCreator creator = Picasso.get().load(((EventModel) events.get(position)).getImageURL());
            creator.placeholder(R.drawable.no_image_placeholder);
            creator.into(holder.interestIcon, null);
        } else {
            // Setting the placeholder here keeps a recycled row from showing the previous event's
            // image.
            holder.interestIcon.setImageResource(R.drawable.no_image_placeholder);
        }

        // The match uses the id wrapped in quotes, so id 12 matches ["3","12"] but not ["112"];
        // the tag records which heart is shown.
        if (favoriteIds.contains("\"" + ((EventModel) events.get(position)).getId() + "\"")) {
            holder.selectionIcon.setImageResource(R.drawable.small_red_heart);
            holder.selectionIcon.setTag(true);
        } else {
            holder.selectionIcon.setImageResource(R.drawable.small_red_heart_outline);
            holder.selectionIcon.setTag(false);
        }

        JSONArray ticketArray;
        // A malformed tickets string is treated as having no tickets.
        try {
            ticketArray = new JSONArray(((EventModel) events.get(position)).getTickets());
        } catch (JSONException e) {
            ticketArray = new JSONArray();
        }
        // Button Visibility Logic:
        if (((EventModel) events.get(position)).getOnlineTicket().length() > 0 || ticketArray.length() > 0) {
            holder.buyTicketButton.setText(this.activity.getString(R.string.buy_tickets));
            holder.freeLabel.setVisibility(View.GONE);
            holder.buyTicketButton.setVisibility(View.VISIBLE);
        } else if (((EventModel) events.get(position)).getWebsite().length() > 0) {
            holder.buyTicketButton.setText(this.activity.getString(R.string.more_info));
            holder.freeLabel.setVisibility(View.GONE);
            holder.buyTicketButton.setVisibility(View.VISIBLE);
        } else if (((EventModel) events.get(position)).getFreeTicket().equals("true")) {
            holder.freeLabel.setVisibility(View.VISIBLE);
            holder.buyTicketButton.setVisibility(View.GONE);
        } else {
            holder.freeLabel.setVisibility(View.GONE);
            holder.buyTicketButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int i) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself; the view type argument is ignored.
        View view = inflater.inflate(R.layout.raw_featured, parent, false);
        return new FeaturedEventViewHolder(this, view);
    }
}
