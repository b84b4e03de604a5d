package com.quavivio.v2.almerex.ui.dashboard.discover;

import androidx.appcompat.widget.o1_2;

/**
 * Holds the fragment for the search view close event; no callback is implemented in this class.
 */
public final class DiscoverCloseListener implements o1_2 {

    public final DiscoverFragment fragment;

    public DiscoverCloseListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
