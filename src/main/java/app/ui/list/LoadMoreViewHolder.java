/*
 * Footer row for EventListAdapter: finds the tv_more text, makes itself that text's click
 * listener, and on a click hands the row's adapter position to the adapter's listener.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;

/**
 * Item view holder for load more footer.
 */
public final class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EventListAdapter adapter;
    public final AppCompatTextView loadMoreText;

    public LoadMoreViewHolder(EventListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        loadMoreText = itemView.findViewById(R.id.tv_more);
        loadMoreText.setOnClickListener(this);
    }
    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so it may be set after the row exists.
        if (adapter.listener != null) {
            int position = getAdapterPosition();
            adapter.listener.onItemClick(view, position);
        }
    }
}
