/*
 * Logs Firebase's VIEW_ITEM_LIST event with an empty item category once layout has run, if the
 * Firebase preference is on.
 */
package app.eventdetail.listeners;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsLogger;

public final class ViewItemListLogger implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EventDetailActivity activity;

    public ViewItemListLogger(@NonNull EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        Bundle bundle = AnalyticsLogger.createBundle(
                FirebaseAnalytics.Param.ITEM_CATEGORY, "");
        if (PreferenceUtils.sharedInstance()
                .getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            FirebaseAnalytics.getInstance(activity.getApplicationContext())
                    .logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
        }
        // It removes itself from similarRecycler's tree observer after the first run, whether or
        // not anything was logged, so it fires once; this holds only if it was registered on that
        // same observer.
        activity.similarRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
