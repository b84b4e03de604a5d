/*
 * Logs one view_item_list analytics event, if the Firebase flag is on, after the favourites list
 * lays out. It then unregisters itself, so later layout passes log nothing.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

import analytics.AnalyticsLogger;

public final class ViewItemListLogger implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FavouriteFragment fragment;

    public ViewItemListLogger(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }

    @Override
    public final void onGlobalLayout() {
        Bundle bundle = AnalyticsLogger.createBundle("item_category", "");
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            AnalyticsLogger.logEvent(bundle, "view_item_list");
        }
        this.fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
