/*
 * Holds one tag row of the filter screen. A tap flips the selected flag of the matching TagsModel
 * in FilterActivity's tagList and asks that activity's tagsAdapter to redraw the row. The activity
 * is reached by casting the adapter's tag to FilterTagListener.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.ui.filter.FilterActivity;

import app.filter.listeners.FilterTagListener;

public final class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppCompatTextView title;
    public final ImageView icon;
    public final MultiViewAdapter adapter;

    public TagViewHolder(MultiViewAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        this.title = (AppCompatTextView) view.findViewById(R.id.tv_title);
        this.icon = (ImageView) view.findViewById(R.id.iv_selection);
        RelativeLayout layoutMain = (RelativeLayout) view.findViewById(R.id.layoutMain);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A null tag means taps on tag rows are ignored.
        Object tag = this.adapter.tag;
        if (tag != null) {
            FilterTagListener listener = (FilterTagListener) tag;
            // The position indexes tagList, so the rows must follow that list's order;
            // notifyItemChanged rebinds only this row.
            int position = getAdapterPosition();
            // Toggle the selection of the clicked tag and refresh its row
            ((TagsModel) ((FilterActivity) listener.activity).tagList.get(position))
                    .setSelected(!((TagsModel) ((FilterActivity) listener.activity).tagList.get(position)).isSelected());
            ((FilterActivity) listener.activity).tagsAdapter.notifyItemChanged(position);
        }
    }
}
