/*
 * Looks up the header row's three views once, when the holder is built, so binding code reads them
 * as final fields instead of searching the row again on every bind.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;
import com.quavivio.v2.almerex.R;

/**
 * Header row of the Discover list (discover_header): the list title, the flow of filter chips and
 * the "no data" block.
 */
public final class SearchTagsViewHolder extends RecyclerView.ViewHolder {
    public final EventListAdapter adapter;
    public final AppCompatTextView labelView;
    public final FlowLayout tagsFlowLayout;
    public final View noDataLayout;

    public SearchTagsViewHolder(EventListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById returns null for an id the inflated row lacks, so the header layout must
        // define tv_title, flowLayout and layoutNoData.
        labelView = itemView.findViewById(R.id.tv_title);
        tagsFlowLayout = itemView.findViewById(R.id.flowLayout);
        noDataLayout = itemView.findViewById(R.id.layoutNoData);
    }
}
