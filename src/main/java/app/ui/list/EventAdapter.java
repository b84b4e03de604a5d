/*
 * Binds a list of EventModel objects to rows inflated from raw_nearby_events, filling each row's
 * title, date range, picture, favourite heart and ticket label. Rows are built by
 * EventViewHolder2, which reads this adapter's listener and the true or false tag set here on the
 * heart icon to handle taps. The activity, events, inflater and favoriteIds fields are public and
 * must be set before the list is shown, because binding and row creation read them directly.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Activity activity;
    /**
     * Raw list whose items are cast to EventModel when bound; its size is the row count.
     */
    public ArrayList events;
    public EventActionListener listener;
    public LayoutInflater inflater;
    // Ids of the events the user has saved as favourites
    public String favoriteIds;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        EventViewHolder2 holder = (EventViewHolder2) viewHolder;
        EventModel model = (EventModel) events.get(position);
        holder.nameText.setText(model.getTitle());
        holder.selectionIcon.setTag(Integer.valueOf(position));
        if (!model.getImageURL().equals(""))
        {
            RequestCreator request = Picasso.get().load(model.getImageURL());
            request.placeholder(R.drawable.no_image_placeholder);
            request.into(holder.interestIcon, null);
        }

        // Both dates use the same list format, and the choice below compares these formatted
        // strings, so when start and end format to the same text only one date is shown.
        String startDate = AppUtils.getFomattedDate(model.getStartDate(), AppUtils.EVENTLISTFORMATDATE);
        String endDate = AppUtils.getFomattedDate(model.getEndDate(), AppUtils.EVENTLISTFORMATDATE);
        AppCompatTextView dateView = holder.dateText;

        if (model.getEndDate().equals(""))
        {
            dateView.setText(startDate);
        }
        else if (startDate.equals(endDate))
        {
            dateView.setText(startDate);
        }
        else
        {
            dateView.setText(startDate + " - " + endDate);
        }

        // When the URL is empty the placeholder is set directly, so a recycled row does not keep
        // the previous event's picture.
        if (!model.getImageURL().equals(""))
        {
            RequestCreator request = Picasso.get().load(model.getImageURL());
            request.placeholder(R.drawable.no_image_placeholder);
            request.into(holder.interestIcon, null);
        }
        else
        {
            holder.interestIcon.setImageResource(R.drawable.no_image_placeholder);
        }

        // The id is wrapped in double quotes before the substring search, so with favoriteIds of
        // ["142","7"] the id 42 looks for "42" with its quotes and does not match inside "142".
        // The tag set here is what EventViewHolder2 reads to choose between removing and adding a
        // favourite.
        if (favoriteIds.contains("\"" + ((EventModel) events.get(position)).getId() + "\""))
        {
            holder.selectionIcon.setImageResource(R.drawable.fav_red);
            holder.selectionIcon.setTag(true);
        }
        else
        {
            holder.selectionIcon.setImageResource(R.drawable.fav_select);
            holder.selectionIcon.setTag(false);
        }

        JSONArray jsonArray;

        try
        {
            // Tickets text that is not a valid JSON array is treated as having no tickets.
            jsonArray = new JSONArray(model.getTickets());
        }
        catch (JSONException e)
        {
            jsonArray = new JSONArray();
        }

        // Label order: any online ticket text or at least one ticket in the array gives "buy
        // tickets"; otherwise a website gives "more info"; otherwise a freeTicket value of "true"
        // shows only the free label; otherwise both labels are hidden. Each branch sets both
        // visibilities, so a recycled row never keeps the old state.
        if (model.getOnlineTicket().length() <= 0 && jsonArray.length() <= 0)
        {
            if (model.getWebsite().length() <= 0)
            {
                if (model.getFreeTicket().equals("true"))
                {
                    holder.freeText.setVisibility(View.VISIBLE);
                    holder.buyTicketText.setVisibility(View.GONE);
                }
                else
                {
                    holder.freeText.setVisibility(View.GONE);
                    holder.buyTicketText.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.buyTicketText.setText(activity.getString(R.string.more_info));
                holder.freeText.setVisibility(View.GONE);
                holder.buyTicketText.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.buyTicketText.setText(activity.getString(R.string.buy_tickets));
            holder.freeText.setVisibility(View.GONE);
            holder.buyTicketText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.raw_nearby_events, parent, false);
        return new EventViewHolder2(this, v);
    }

    @Override
    public final int getItemCount()
    {
        return events.size();
    }
}
