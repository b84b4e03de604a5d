/*
 * Keeps a HomeFragment reference behind the FeaturedClickListener interface and adds no code of
 * its own.
 */
package app.home.ui;

import app.ui.list.FeaturedClickListener;

public final class HomeFragmentListener implements FeaturedClickListener {
    public final HomeFragment fragment;

    public HomeFragmentListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

}
