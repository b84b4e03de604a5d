/*
 * Caches the row's views once at creation; the adapter fills them on bind. This holder is the
 * single click listener for three views. The tapped View is passed on, so the adapter's listener
 * can tell the card, the buy button and the heart apart.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

/**
 * Event card of the Discover list (raw_recommended_fav); taps on the card, the heart and the buy
 * button go to the adapter's listener with this row's position.
 */
public final class DiscoverEventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EventListAdapter adapter;
    public final AppCompatTextView nameView;
    public final AppCompatTextView dateView;
    public final AppCompatTextView buyTicketView;
    public final AppCompatTextView freeView;
    public final AppCompatImageView interestIcon;
    public final AppCompatImageView selectionIcon;

    public DiscoverEventViewHolder(EventListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);
        buyTicketView = itemView.findViewById(R.id.tv_buy_ticket);
        freeView = itemView.findViewById(R.id.tv_free);
        interestIcon = itemView.findViewById(R.id.iv_interest);
        selectionIcon = itemView.findViewById(R.id.iv_selection);
        // Only the card, the buy button and selectionIcon take clicks. Taps on the other views
        // inside the card fall through to the card's listener.
        itemView.setOnClickListener(this);
        buyTicketView.setOnClickListener(this);
        selectionIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The position is read at tap time, so it follows moves, but it can be
        // RecyclerView.NO_POSITION while the row is being removed. Without a listener, taps are
        // dropped.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, getAdapterPosition());
        }
    }
}
