/*
 * Shows a list of TicketsModel entries in one of two row layouts, chosen for the whole list by
 * showPast: raw_my_tickets with MyTicketViewHolder for upcoming tickets, or raw_my_tickets_past
 * with PastTicketViewHolder. Binding fills the event name, a Picasso image or placeholder, and a
 * date for either holder. tickets and showPast are public, so callers change them and then call
 * refresh to rebuild the rows with the new type and data. Taps go to listener, which may be null.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class MyTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    /**
     * View type for upcoming rows; onCreateViewHolder treats any other value, including the 0
     * returned when showPast is set, as a past row.
     */
    public final int ticketViewType = 1;
    public ArrayList tickets;
    public TicketClickListener listener;
    /**
     * Besides choosing the layout, this flag also picks how an event date is formatted.
     */
    public boolean showPast = false;

    public MyTicketsAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        this.inflater = LayoutInflater.from(fragmentActivity);
        this.tickets = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.tickets.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The type ignores the position, so every row uses the same layout at any one time.
        return this.showPast ? 0 : this.ticketViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof MyTicketViewHolder) {
            ((MyTicketViewHolder) holder).eventName.setText(((TicketsModel) this.tickets.get(i)).getEventName());
            String image_url = ((TicketsModel) this.tickets.get(i)).getImageUrl();
            // With no image URL the placeholder is shown in place of any earlier image.
            if (!image_url.equals("")) {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(image_url);
                request.placeholder(R.drawable.no_image_placeholder);
                request.into(((MyTicketViewHolder) holder).interestIcon, null);
            } else {
                // Cancelling stops a load started by an earlier bind of this reused view from
                // finishing later and replacing the placeholder.
                Picasso.get().cancelRequest(((MyTicketViewHolder) holder).interestIcon);
                ((MyTicketViewHolder) holder).interestIcon.setImageResource(R.drawable.no_image_placeholder);
            }
            // A non-empty changed date from the order wins and is always formatted with
            // TICKETLISTFORMATDATE. Otherwise the event date is formatted for past or upcoming
            // lists according to showPast.
            if (((TicketsModel) this.tickets.get(i)).getChangedTicketDateFromOrder().equals("")) {
                String date = ((TicketsModel) this.tickets.get(i)).getEventDate();
                ((MyTicketViewHolder) holder).date.setText(this.showPast ? AppUtils.getFomattedDateStringForPast(date, AppUtils.TICKETDETAIL) : AppUtils.getFomattedDate(date, AppUtils.TICKETLISTFORMATDATE));
            } else {
                ((MyTicketViewHolder) holder).date.setText(AppUtils.stringToDate(((TicketsModel) this.tickets.get(i)).getChangedTicketDateFromOrder(), AppUtils.TICKETLISTFORMATDATE));
            }
        } else if (holder instanceof PastTicketViewHolder) {
            // Same steps as the upcoming branch, applied to the past holder's views.
            String image_url = ((TicketsModel) this.tickets.get(i)).getImageUrl();
            if (!image_url.equals("")) {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(image_url);
                request.placeholder(R.drawable.no_image_placeholder);
                request.into(((PastTicketViewHolder) holder).interestIcon, null);
            } else {
                Picasso.get().cancelRequest(((PastTicketViewHolder) holder).interestIcon);
                ((PastTicketViewHolder) holder).interestIcon.setImageResource(R.drawable.no_image_placeholder);
            }
            ((PastTicketViewHolder) holder).eventName.setText(((TicketsModel) this.tickets.get(i)).getEventName());
            if (((TicketsModel) this.tickets.get(i)).getChangedTicketDateFromOrder().equals("")) {
                String date = ((TicketsModel) this.tickets.get(i)).getEventDate();
                ((PastTicketViewHolder) holder).date.setText(this.showPast ? AppUtils.getFomattedDateStringForPast(date, AppUtils.TICKETDETAIL) : AppUtils.getFomattedDate(date, AppUtils.TICKETLISTFORMATDATE));
            } else {
                ((PastTicketViewHolder) holder).date.setText(AppUtils.stringToDate(((TicketsModel) this.tickets.get(i)).getChangedTicketDateFromOrder(), AppUtils.TICKETLISTFORMATDATE));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater;
        View view;
        // Type 1 builds an upcoming row; every other type falls through to the past layout.
        if (i == this.ticketViewType) {
            layoutInflater = this.inflater;
            view = layoutInflater.inflate(R.layout.raw_my_tickets, viewGroup, false);
            return new MyTicketViewHolder(this, view);
        }
        layoutInflater = this.inflater;
        view = layoutInflater.inflate(R.layout.raw_my_tickets_past, viewGroup, false);
        return new PastTicketViewHolder(this, view);
    }

    /** Redraws every row after tickets changed or was pointed at another list. */
    public final void refresh() {
        // A full change also makes RecyclerView ask getItemViewType again, so flipping showPast
        // takes effect here.
        notifyDataSetChanged();
    }
}
