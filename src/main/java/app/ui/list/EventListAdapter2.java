/*
 * Binds a list of event models into cards that all come from one featured-card layout, and fills
 * in each card's title, image, date range, favourite heart and ticket action. The adapter's public
 * fields (events, inflater, activity, favouriteIds, listener) are assigned from outside and must
 * be set before the first bind. Each card's EventViewHolder reads listener back through its
 * adapter reference when it is tapped. Binding picks a buy, more-info, free or empty state from
 * the event's ticket fields, and every branch sets both the button and the free label.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventListAdapter2 extends RecyclerView.Adapter {
    /**
     * A raw list of EventModel entries that is indexed directly by position; getItemCount reports
     * its size.
     */
    public ArrayList events;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * JSON text of the saved favourite ids, matched by substring search in onBindViewHolder; it
     * must be non-null before binding.
     */
    public String favouriteIds;
    /**
     * Each EventViewHolder reads this when clicked; while it is null, taps do nothing.
     */
    public EventClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view4;
        // Every view type gets the same layout, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        view4 = inflater.inflate(R.layout.raw_featured, parent, false);
        return new EventViewHolder(this, view4);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder viewHolder = (EventViewHolder) holder;
        EventModel item = (EventModel) events.get(position);
        viewHolder.name.setText(((EventModel) events.get(position)).getTitle());

        // This position tag is always replaced by the Boolean favourite flag further down, and
        // that flag is what the click handler parses.
        viewHolder.selectionIcon.setTag(position);
        // A non-empty URL loads through Picasso with the placeholder shown meanwhile. An empty URL
        // cancels any pending load on this recycled ImageView first, so an older request cannot
        // paint its image over the placeholder.
        if (!item.getImageURL().equals("")) {
            RequestCreator req = Picasso.get().load(item.getImageURL());
            req.placeholder(R.drawable.no_image_placeholder);
            req.into(viewHolder.interestIcon, null);
        } else {
            Picasso.get().cancelRequest(viewHolder.interestIcon);
            viewHolder.interestIcon.setImageResource(R.drawable.no_image_placeholder);
        }

        // Both dates are formatted before the empty-end check. For example, a start and end on the
        // same day give equal strings and show one date, while different days show "start - end".
        String datestart = AppUtils.getFomattedDate(item.getStartDate(), AppUtils.EVENTLISTFORMATDATE);
        String dateEnd = AppUtils.getFomattedDate(item.getEndDate(), AppUtils.EVENTLISTFORMATDATE);

        if (item.getEndDate().equals("")) {
            viewHolder.date.setText(datestart);
        } else {
            if (datestart.equals(dateEnd)) {
                viewHolder.date.setText(datestart);

            } else {
                String startToEnd = datestart+" - "+dateEnd;
                viewHolder.date.setText(startToEnd);
            }
        }

        // favouriteIds is the stored JSON list; the id is looked up in quotes, so an id that is
        // part of a longer id does not match.
        if (this.favouriteIds.contains("\"" + ((EventModel) this.events.get(position)).getId() + "\"")) {
            viewHolder.selectionIcon.setImageResource(R.drawable.small_red_heart);
            viewHolder.selectionIcon.setTag(true);
        } else {
            viewHolder.selectionIcon.setImageResource(R.drawable.small_red_heart_outline);
            viewHolder.selectionIcon.setTag(false);
        }
        JSONArray jsonTix;
        try {
            // A tickets value that is not valid JSON array text is treated as having no tickets.
            jsonTix = new JSONArray(item.getTickets());
        } catch (JSONException e) {
            jsonTix = new JSONArray();
        }
        // Priority order: an online ticket link or a non-empty tickets array shows Buy Tickets;
        // otherwise a website shows More Info; otherwise a free flag of "true" shows the free
        // label; otherwise both are hidden.
        if (item.getOnlineTicket().length() > 0 || (jsonTix.length() > 0)) {
            viewHolder.buyTicketButton.setText(activity.getString(R.string.buy_tickets));
            viewHolder.freeLabel.setVisibility(View.GONE);
            viewHolder.buyTicketButton.setVisibility(View.VISIBLE);
        } else {
            if(item.getWebsite().length() > 0){
                viewHolder.buyTicketButton.setText(activity.getString(R.string.more_info));
                viewHolder.freeLabel.setVisibility(View.GONE);
                viewHolder.buyTicketButton.setVisibility(View.VISIBLE);
            } else {
                if (item.getFreeTicket().equals("true")) {
                    viewHolder.freeLabel.setVisibility(View.VISIBLE);
                    viewHolder.buyTicketButton.setVisibility(View.GONE);
                } else {
                    viewHolder.freeLabel.setVisibility(View.GONE);
                    viewHolder.buyTicketButton.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

}
