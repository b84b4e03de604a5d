/*
 * RecyclerView decoration that pads each item by spacing pixels on its left and right, leaving top
 * and bottom offsets unchanged.
 */
package app.home.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration
        extends RecyclerView.ItemDecoration {

    /**
     * Starts at 0, giving no padding until the caller sets it.
     */
    public int spacing;

    public SpacingDecoration() {
    }

    @Override
    public final void getItemOffsets(Rect rect, View itemView, RecyclerView parent, RecyclerView.State state) {
        rect.left = spacing;
        rect.right = spacing;
    }
}
