/*
 * Returning true marks the long press as handled, so the view's default long-press action never
 * runs.
 */
package contactus;

import android.view.View;

/**
 * Consumes long clicks, so the message field offers no copy/paste menu.
 */
public final class DisableLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
