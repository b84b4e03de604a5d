package app.home.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.l0_2;

public final class SpacingDecoration
        extends l0_2 {

    public int spacing;

    public SpacingDecoration() {
    }

    /**
     * Only horizontal insets are set; top and bottom keep the rect's existing values, and spacing
     * is 0 until assigned.
     */
    @Override
    public final void a(Rect rect, View itemView) {
        rect.left = spacing;
        rect.right = spacing;
    }
}
