/*
 * Receives the index of a clicked item, as sent by ServiceViewHolder.
 */
package app.ui.list;

public interface OnPositionClickListener {
    void onPositionClick(int itemIndex);
}
