/*
 * Event action listener that only stores the home fragment it was built with.
 */
package app.home.ui;

import app.ui.list.EventActionListener;

public final class EventFragmentCallbacks implements EventActionListener {
    public final HomeFragment homeFragment;

    public EventFragmentCallbacks(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

}
