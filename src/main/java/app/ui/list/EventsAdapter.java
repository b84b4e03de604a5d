/*
 * Binds a list of event models to two kinds of rows: a title row for an entry whose id is null or
 * empty, and an event row for any other. Event rows show the title, a date or date range, an
 * image, a heart and a ticket label. Each heart is filled or empty according to the favourite-id
 * string read from preferences. That string is read once at construction, so after the stored
 * favourites change, reloadFavourites must run before notifyDataChanged for the hearts to update.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Event list of Home's "recommended" section and of the Favourite tab. Rows go through
 * SimpleEventViewHolder, whose taps reach callback; an event with an empty id is a section title
 * (the favourite tab's "recommended for you" separator).
 */
public final class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final LayoutInflater inflater;
    /**
     * The list is raw, and each element is cast to EventModel when read, so a non-EventModel entry
     * throws ClassCastException.
     */
    public ArrayList events;
    public OnItemClickListener callback;
    /** PREFS.FAVOURITESLIST as stored; an event is a favourite when its quoted id occurs in it. */
    public String favourites = "";

    public EventsAdapter(Activity activity, ArrayList events) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.events = events;
        refreshFavourites();
    }

    /** Re-reads the stored favourite ids. */
    public void refreshFavourites() {
        String stored = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        // A missing preference becomes an empty string, so the contains check in binding never
        // meets null; with an empty string no event is marked.
        favourites = stored == null ? "" : stored;
    }

    public void reloadFavourites() {
        refreshFavourites();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String id = ((EventModel) events.get(position)).getId();
        // Returns 0 for a title row and 1 for an event row; onCreateViewHolder branches on the
        // same numbers.
        return id == null || id.equals("") ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TextViewHolder holder = new TextViewHolder(inflater.inflate(R.layout.raw_recommended_text, parent, false));
            holder.primaryText = holder.itemView.findViewById(R.id.titleRecommended);
            return holder;
        }
        return new SimpleEventViewHolder(this, inflater.inflate(R.layout.raw_recommended_fav, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EventModel model = (EventModel) events.get(position);
        if (viewHolder instanceof TextViewHolder) {
            // The separator keeps the layout's "recommended for you" title; its divider shows only
            // below favourites.
            ((TextViewHolder) viewHolder).itemView.findViewById(R.id.view1).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return;
        }
        SimpleEventViewHolder holder = (SimpleEventViewHolder) viewHolder;
        holder.nameText.setText(model.getTitle());
        String startDate = AppUtils.getFomattedDate(model.getStartDate(), AppUtils.EVENTLISTFORMATDATE);
        String endDate = AppUtils.getFomattedDate(model.getEndDate(), AppUtils.EVENTLISTFORMATDATE);
        // Only the start is shown when there is no end date or both dates format to identical
        // text; otherwise the row reads "start - end".
        if (model.getEndDate().equals("") || startDate.equals(endDate)) {
            holder.dateText.setText(startDate);
        } else {
            holder.dateText.setText(startDate + " - " + endDate);
        }
        // An empty URL sets the placeholder directly, so a recycled row never keeps the previous
        // event's image.
        if (!model.getImageURL().equals("")) {
            Picasso.get().load(model.getImageURL()).placeholder(R.drawable.no_image_placeholder).into(holder.interestIcon);
        } else {
            holder.interestIcon.setImageResource(R.drawable.no_image_placeholder);
        }
        // Wrapping the id in quotes matches whole stored ids only: "ev-opera-gala" is not found in
        // ["ev-opera-gala-vip"] because the closing quote does not follow "gala" there.
        if (favourites.contains("\"" + model.getId() + "\"")) {
            holder.selectionIcon.setImageResource(R.drawable.fav_red);
            // The Boolean tag records the heart's drawn state alongside its image.
            holder.selectionIcon.setTag(true);
        } else {
            holder.selectionIcon.setImageResource(R.drawable.fav_select);
            holder.selectionIcon.setTag(false);
        }
        JSONArray tickets;
        try {
            tickets = new JSONArray(model.getTickets());
        } catch (JSONException e) {
            // Text that does not parse as a JSON array, an empty string included, counts as having
            // no tickets.
            tickets = new JSONArray();
        }
        // An online-ticket link or any listed ticket shows "buy tickets"; failing that, a website
        // shows "more info"; otherwise only the free label can show, and only when freeTicket is
        // exactly "true".
        if (model.getOnlineTicket().length() > 0 || tickets.length() > 0) {
            holder.buyTicketText.setText(activity.getString(R.string.buy_tickets));
            holder.freeText.setVisibility(View.GONE);
            holder.buyTicketText.setVisibility(View.VISIBLE);
        } else if (model.getWebsite().length() > 0) {
            holder.buyTicketText.setText(activity.getString(R.string.more_info));
            holder.freeText.setVisibility(View.GONE);
            holder.buyTicketText.setVisibility(View.VISIBLE);
        } else {
            holder.freeText.setVisibility(model.getFreeTicket().equals("true") ? View.VISIBLE : View.GONE);
            holder.buyTicketText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Title rows count as items, so this is the size of the whole list.
        return events.size();
    }
}
