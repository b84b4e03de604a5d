/*
 * Single-method callback; the view argument tells which part of the row was tapped.
 */
package app.ui.list;

import android.view.View;

/**
 * Receives taps inside a Discover list row (card, heart, buy button, "more" footer) with the
 * row's adapter position.
 */
public interface DiscoverItemListener {
    void onItemClick(View view, int position);
}
