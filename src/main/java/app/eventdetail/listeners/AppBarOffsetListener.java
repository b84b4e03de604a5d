/*
 * Tints the detail screen's four toolbar buttons as its app bar scrolls. They turn red once the
 * bar is fully collapsed and white while it is partly scrolled, and are left untouched when the
 * offset is exactly zero. The buttons are read straight off the activity passed in.
 */
package app.eventdetail.listeners;

import android.graphics.PorterDuff;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.content.ContextCompat;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final EventDetailActivity activity;

    public AppBarOffsetListener(@NonNull EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // At offset 0 (fully expanded) nothing is changed, so the buttons keep whatever tint the
        // last nonzero offset gave them.
        if (offset != 0) {
            // Offsets run from zero downward; with a scroll range of 300, offset -300 gives red
            // and -150 gives white.
            if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                activity.backButton.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.MULTIPLY);
                activity.calendarButton.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.MULTIPLY);
                activity.exportButton.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.MULTIPLY);
                activity.favouriteButton.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.MULTIPLY);
            } else {
                activity.backButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.MULTIPLY);
                activity.calendarButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.MULTIPLY);
                activity.exportButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.MULTIPLY);
                activity.favouriteButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
