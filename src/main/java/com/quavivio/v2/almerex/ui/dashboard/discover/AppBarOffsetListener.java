/*
 * Tracks a collapsing app bar and, on each offset change, writes a scroll state to the hosting
 * fragment: 1 when fully expanded, 2 when fully collapsed, 3 in between. It also shows or hides
 * that fragment's tool layout with the supplied animations. The same three-way logic appears
 * twice, once per fragment class, and the type field picks which one runs. The fragment passed in
 * must be the class that type selects, or the cast fails.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import app.home.ui.HomeFragment;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    // 0 drives a DiscoverFragment, anything else a HomeFragment
    public final int type;
    public final Fragment fragment;
    public final Animation showAnimation;
    public final Animation hideAnimation;

    /**
     * Both animations are only stored here. The matching one is started again each time the tool
     * layout's visibility flips.
     */
    public AppBarOffsetListener(Fragment fragment, Animation showAnimation, Animation hideAnimation, int type) {
        this.type = type;
        this.fragment = fragment;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (this.type) {
            case 0:
                // An offset of 0 means the bar is fully expanded. In that case only the state is
                // set to 1, and the tool layout is left as it is.
                if (verticalOffset == 0) {
                    DiscoverFragment discoverFragment = (DiscoverFragment) this.fragment;
                    int previousState = discoverFragment.itemLimit;
                    discoverFragment.itemLimit = 1;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Offsets are zero or negative, so their absolute value is compared with the
                    // total scroll range. With a range of 300, an offset of -300 counts as fully
                    // collapsed and sets state 2.
                    DiscoverFragment discoverFragment = (DiscoverFragment) this.fragment;
                    int previousState = discoverFragment.itemLimit;
                    discoverFragment.itemLimit = 2;
                    // 8 and 0 are View.GONE and View.VISIBLE. Checking visibility first keeps the
                    // show animation from restarting on every callback while the bar stays
                    // collapsed.
                    if (discoverFragment.toolLayout.getVisibility() == 8) {
                        discoverFragment.toolLayout.setVisibility(0);
                        discoverFragment.toolLayout.startAnimation(this.showAnimation);
                    }
                } else {
                    // Any partial offset, for example -120 with a range of 300, sets state 3 and
                    // hides the tool layout if it is visible.
                    DiscoverFragment discoverFragment = (DiscoverFragment) this.fragment;
                    int previousState = discoverFragment.itemLimit;
                    discoverFragment.itemLimit = 3;
                    if (discoverFragment.toolLayout.getVisibility() == 0) {
                        discoverFragment.toolLayout.setVisibility(8);
                        discoverFragment.toolLayout.startAnimation(this.hideAnimation);
                    }
                }
                return;
            default:
                // This is the same three-way split for a HomeFragment, but it writes maxItems
                // instead of itemLimit.
                if (verticalOffset == 0) {
                    HomeFragment homeFragment = (HomeFragment) this.fragment;
                    int previousState = homeFragment.maxItems;
                    homeFragment.maxItems = 1;
                    return;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    HomeFragment homeFragment = (HomeFragment) this.fragment;
                    int previousState = homeFragment.maxItems;
                    homeFragment.maxItems = 2;
                    if (homeFragment.toolLayout.getVisibility() == 8) {
                        homeFragment.toolLayout.setVisibility(0);
                        homeFragment.toolLayout.startAnimation(this.showAnimation);
                        return;
                    }
                    return;
                } else {
                    HomeFragment homeFragment = (HomeFragment) this.fragment;
                    int previousState = homeFragment.maxItems;
                    homeFragment.maxItems = 3;
                    if (homeFragment.toolLayout.getVisibility() == 0) {
                        homeFragment.toolLayout.setVisibility(8);
                        homeFragment.toolLayout.startAnimation(this.hideAnimation);
                        return;
                    }
                    return;
                }
        }
    }
}
