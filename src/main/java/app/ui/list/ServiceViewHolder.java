/*
 * One search text row: finds tv_search, makes the whole row clickable with itself as the listener,
 * and sends the row's position to the owning SearchTextAdapter's listener when that listener is
 * set.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

/**
 * Item view holder for a search text row.
 */
public final class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final AppCompatTextView serviceName;
    public final SearchTextAdapter adapter;


    public ServiceViewHolder(SearchTextAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        serviceName = itemView.findViewById(R.id.tv_search);
        itemView.setOnClickListener(this);
    }


    @Override
    public final void onClick(View view) {


        if (adapter.listener != null)
        {
            // getBindingAdapterPosition is the position within this adapter and is NO_POSITION
            // (-1) while the row awaits layout or is being removed.
            adapter.listener.onPositionClick(getBindingAdapterPosition());
        }
    }
}
