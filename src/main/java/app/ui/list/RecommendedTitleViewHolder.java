package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item view holder for the recommended section title.
 */
public final class RecommendedTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The divider above the title (view1); set by the adapter after construction.
         */
        public View title;

        public RecommendedTitleViewHolder(View itemView) {
            super(itemView);
        }
}
