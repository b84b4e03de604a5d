package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

/**
 * Item view holder for the recommended section title.
 */
public final class RecommendedTitleViewHolder extends c1_2 {
        /**
         * Set by the adapter after construction, never in this constructor.
         */
        public TextView title;

        public RecommendedTitleViewHolder(View itemView) {
            super(itemView);
        }
}
