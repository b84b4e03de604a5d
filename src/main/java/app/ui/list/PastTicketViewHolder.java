/*
 * Holds the name, date and image views of one past-ticket row of MyTicketsAdapter. Like the
 * upcoming row, it passes taps on the whole row to the adapter's TicketClickListener as the row's
 * position.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TicketsModel;

public final class PastTicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public AppCompatTextView date;
    public final AppCompatTextView eventName;
    public final AppCompatImageView interestIcon;
    public final MyTicketsAdapter adapter;

    public PastTicketViewHolder(MyTicketsAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        this.eventName = (AppCompatTextView) view.findViewById(R.id.tv_event_name);
        this.date = (AppCompatTextView) view.findViewById(R.id.tv_date);
        this.date = (AppCompatTextView) view.findViewById(R.id.tv_date);
        this.interestIcon = (AppCompatImageView) view.findViewById(R.id.iv_interest);

        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        TicketClickListener listener = this.adapter.listener;
        if (listener != null) {
            int position = getBindingAdapterPosition();
            // With no bound position during a pending update, the tap is dropped rather than
            // reading tickets at -1.
            if (position == RecyclerView.NO_POSITION) return;
            ((TicketsModel) this.adapter.tickets.get(getBindingAdapterPosition())).getOrders();
            // The listener gets only the index and must look up tickets itself.
            listener.onTicketClick(position);
        }
    }
}
