/*
 * Holds the views of one event row for EventsAdapter and passes each tap on the row, its ticket
 * button or its favourite icon to the adapter's OnItemClickListener, together with the row
 * position. The callback receives the tapped view itself, so its id tells which part was tapped.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

public final class SimpleEventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public final AppCompatTextView nameText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView freeText;
    public final AppCompatTextView buyTicketText;
    public final AppCompatImageView interestIcon;
    public final AppCompatImageView selectionIcon;
    public final EventsAdapter adapter;

    public SimpleEventViewHolder(EventsAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        this.nameText = (AppCompatTextView)view.findViewById(R.id.tv_name);
        this.dateText = (AppCompatTextView)view.findViewById(R.id.tv_date);
        this.freeText = (AppCompatTextView)view.findViewById(R.id.tv_free);
        this.buyTicketText = (AppCompatTextView)view.findViewById(R.id.tv_buy_ticket);
        this.interestIcon = (AppCompatImageView)view.findViewById(R.id.iv_interest);
        this.selectionIcon = (AppCompatImageView)view.findViewById(R.id.iv_selection);
        CardView mainCard = (CardView)view.findViewById(R.id.cv_main);
        view.setOnClickListener(this);
        this.buyTicketText.setOnClickListener(this);
        this.selectionIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view)
    {
        // Taps are ignored while the adapter's callback is null.
        if (this.adapter.callback != null)
        {
            OnItemClickListener callback = this.adapter.callback;
            // The position is passed on unchecked and is RecyclerView.NO_POSITION (-1) when the
            // row is not bound, so the callback must handle that value.
            int position = this.getBindingAdapterPosition();
            callback.onItemClick(view, position);
        }

    }
}
