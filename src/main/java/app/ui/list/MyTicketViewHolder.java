/*
 * Holds the name, date and image views of one upcoming-ticket row of MyTicketsAdapter, and passes
 * taps anywhere on the row to the adapter's TicketClickListener as the row's position.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TicketsModel;

public final class MyTicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppCompatTextView date;
    public final AppCompatTextView eventName;
    public final AppCompatImageView interestIcon;
    public final MyTicketsAdapter adapter;

    public MyTicketViewHolder(MyTicketsAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        this.eventName = (AppCompatTextView) view.findViewById(R.id.tv_event_name);
        this.date = (AppCompatTextView) view.findViewById(R.id.tv_date);
        this.interestIcon = (AppCompatImageView) view.findViewById(R.id.iv_interest);
        CardView cv = (CardView) view.findViewById(R.id.cv_main);

        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        TicketClickListener listener = this.adapter.listener;
        if (listener != null) {
            int position = getBindingAdapterPosition();
            // While an adapter update is pending the holder has no position, and the tap is
            // dropped instead of indexing tickets with -1.
            if (position == RecyclerView.NO_POSITION) return;
            ((TicketsModel) this.adapter.tickets.get(getBindingAdapterPosition())).getOrders();
            // Only the index is passed, so the listener must read tickets at the same position.
            listener.onTicketClick(position);
        }
    }
}
