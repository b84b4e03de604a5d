/*
 * Builds one-key string Bundles and passes them, with an event name, to the FirebaseAnalytics
 * instance for the context held by AppContextProvider; callers pair createBundle with logEvent.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import provider.AppContextProvider;

/**
 * One-entry analytics bundles and their logging to Firebase Analytics.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void logEvent(Bundle bundle, String event) {
        FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent(event, bundle);
    }
}
