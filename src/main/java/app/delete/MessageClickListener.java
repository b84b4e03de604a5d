/*
 * Click listener on the message field that moves the selection to the last entry of
 * activity.reasons. It keeps selectedIndex, selectedReason and the adapter's selectedPosition in
 * step, then redraws the list.
 */
package app.delete;

import android.view.View;

import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;

/**
 * Part of {@link DeleteAccountActivity}: typing a message picks the last ("other") reason.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final DeleteAccountActivity activity;

    public MessageClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int last = activity.reasons.size() - 1;
        // With no reasons, last is -1 and nothing changes. When the last reason is already
        // selected, the redraw is skipped.
        if (last >= 0 && activity.selectedIndex != last) {
            activity.selectedIndex = last;
            activity.selectedReason = (String) activity.reasons.get(last);
            activity.reasonsAdapter.selectedPosition = last;
            activity.reasonsAdapter.notifyDataSetChanged();
        }
    }
}
