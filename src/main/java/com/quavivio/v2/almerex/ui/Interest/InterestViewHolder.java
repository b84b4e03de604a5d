/*
 * Binds one interest card and toggles that interest's selection on tap, then turns the next step
 * on or off according to how many interests are selected.
 */
package com.quavivio.v2.almerex.ui.Interest;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TagsModel;

import java.util.ArrayList;

import app.ui.list.MultiViewAdapter;

public final class InterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MultiViewAdapter adapter;
    public final AppCompatTextView nameText;
    public boolean highlighted = false;
    public final AppCompatImageView interestIcon;
    public final AppCompatImageView selectionIcon;
    public final CardView cardView;


    public InterestViewHolder(final MultiViewAdapter adapter, final View itemView) {
        super(itemView);

        this.adapter = adapter;

        nameText = itemView.findViewById(R.id.tv_name);
        interestIcon = itemView.findViewById(R.id.iv_interest);
        selectionIcon = itemView.findViewById(R.id.iv_selection);
        cardView = itemView.findViewById(R.id.cv_main);

        itemView.setOnClickListener(this);
    }


    @Override
    public final void onClick(final View v) {

        // The adapter's tag must hold a RefreshCallback whose target is the IntrestActivity; when
        // the tag is unset, taps do nothing.
        final RefreshCallback callback = (RefreshCallback) adapter.tag;

        if (callback != null) {
            // The adapter position indexes activity.tags directly, so the tag list and the
            // adapter's items must stay in the same order.
            int p = getAdapterPosition();
            IntrestActivity activity = (IntrestActivity) callback.target;
            activity.tags.get(p).setSelected(!activity.tags.get(p).isSelected());
            activity.adapter.notifyItemChanged(p);

            // the next step is enabled once at least three interests are selected
            int selectedCount = 0;
            // The count is taken over the adapter's items, not activity.tags. For example,
            // selecting a third item gives a count of 3 and turns the next step on; deselecting
            // one drops the count to 2 and turns it off again.
            for (TagsModel model : (ArrayList<TagsModel>) activity.adapter.items) {
                if (model.isSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount >= 3) {
                activity.setNextEnabled(true);
            } else {
                activity.setNextEnabled(false);
            }
        }
    }
}
