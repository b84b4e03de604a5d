/*
 * Receives a tapped view and its adapter position from a row holder.
 */
package app.ui.list;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
