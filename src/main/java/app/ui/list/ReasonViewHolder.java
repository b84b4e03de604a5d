/*
 * Holds one reason row and, on tap, records the chosen reason both in the adapter and in
 * DeleteAccountActivity, which it reaches through the adapter's listener.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;

import java.util.ArrayList;

import app.delete.DeleteReasonListener;

public final class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AppCompatTextView reasonText;
    public final ImageView selectionIcon;
    public final ReasonAdapter adapter;

    public ReasonViewHolder(ReasonAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.reasonText = (AppCompatTextView)view.findViewById(R.id.reasonTxt);
        this.selectionIcon = (ImageView)view.findViewById(R.id.iv_selection);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            ReasonAdapter reasonAdapter = this.adapter;
            // A tap on a row that is not bound to an item returns NO_POSITION and is dropped.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            reasonAdapter.selectedPosition = position;
            DeleteReasonListener listener = reasonAdapter.listener;
            DeleteAccountActivity activity = listener.activity;
            activity.selectedIndex = position;
            // The position indexes the activity's reasons list, so that list must hold the same
            // items in the same order as the adapter's reasons.
            ArrayList reasons = activity.reasons;
            activity.selectedReason = (String) reasons.get(position);
            // The last reason lets the user describe their own
            if (position == reasons.size() - 1) {
                // With five reasons, only position 4 shows the message box, and picking any other
                // reason hides it again.
                activity.messageLayout.setVisibility(View.VISIBLE);
            } else {
                activity.messageLayout.setVisibility(View.GONE);
            }
            // Every row is redrawn so the previously selected one loses its mark; notifying only
            // the new position would leave two rows marked.
            reasonAdapter.notifyDataSetChanged();
        }

    }
}
