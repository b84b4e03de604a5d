/*
 * Decides how tracking is registered for an activity, based on event names taken from fetched
 * settings. loadConfig fetches the settings, parseEvents fills two static sets of event names, a
 * rule set is loaded from a cache file, and the current activity, if there is one, is handed to
 * processActivity. processActivity picks the predicted registration only when the enabled flag is
 * set, the rule set allows prediction and at least one set holds names; otherwise it uses the
 * default registration. Each method returns early when CrashTracker.isReported is true for the
 * class or instance.
 */
package app.tracking;

import android.app.Activity;

import belvera.CrashTracker;

import activities.ActivityTracker;

import events.EventCache;
import events.EventSettings;

import settings.SettingsFetcher;
import settings.SettingsResult;

import provider.AppContextProvider;

import checks.NullChecks;

import tasks.ConfigFetchTask;

import java.io.File;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventConfigManager {
    public static final EventConfigManager INSTANCE = new EventConfigManager();
    /**
     * Starts false; processActivity can take the predicted path only while it is true.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * These static, insertion-ordered sets are shared by every caller and hold each event name
     * once.
     */
    public static final LinkedHashSet productionEvents = new LinkedHashSet();
    public static final LinkedHashSet predictionEvents = new LinkedHashSet();

    public static final synchronized void fetchSettings() {
        if (CrashTracker.isReported(EventConfigManager.class)) {
            return;
        }
        try {
            // Only queues a ConfigFetchTask with code 13 on the shared executor; a throw while
            // queuing is reported instead of propagated.
            AppContextProvider.getExecutor().execute(new ConfigFetchTask(13));
        } catch (Throwable th) {
            CrashTracker.reportCrash(EventConfigManager.class, th);
        }
    }

    public final void loadConfig() {
        if (CrashTracker.isReported(this)) {
            return;
        }
        try {
            SettingsFetcher settingsFetcher = SettingsFetcher.INSTANCE;
            // A null result or null raw settings ends the load quietly, leaving the sets as they
            // were.
            SettingsResult fetchSettings = SettingsFetcher.fetchSettings(AppContextProvider.getContext(), false);
            if (fetchSettings == null) {
                return;
            }
            String str = fetchSettings.rawSettings;
            if (str == null) {
                return;
            }
            parseEvents(str);
            // With no names in either set, the cache file and the rule set are not touched.
            if (productionEvents.isEmpty() && predictionEvents.isEmpty()) {
                return;
            }
            File cacheFile = EventCache.getCacheFile();
            if (cacheFile == null) {
                return;
            }
            EventRuleSet.load(cacheFile);
            Reference reference = ActivityTracker.currentActivityRef;
            Activity currentActivity;
            if (reference != null) {
                currentActivity = (Activity) reference.get();
            } else {
                currentActivity = null;
            }
            // Only an activity still held by the tracker's reference is processed; a cleared or
            // absent reference skips this step.
            if (currentActivity != null) {
                processActivity(currentActivity);
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            // Ordinary exceptions are swallowed without a report; only other Throwables, such as
            // Errors, go to CrashTracker.
            CrashTracker.reportCrash(this, th);
        }
    }

    /**
     * Adds names from the production_events and eligible_for_prediction_events arrays without
     * clearing the sets first, so repeated calls accumulate. For example, ["a","b","a"] under
     * production_events leaves the names a and b. A missing key skips that array, and malformed
     * JSON is swallowed, keeping any names added before the failure.
     */
    public final void parseEvents(String str) {
        if (CrashTracker.isReported(this)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("production_events")) {
                JSONArray jSONArray = jSONObject.getJSONArray("production_events");
                int length = jSONArray.length();
                // The length check guards a loop that runs its body before testing i2, so an empty
                // array adds nothing.
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int i2 = i + 1;
                        Set set = productionEvents;
                        String string = jSONArray.getString(i);
                        NullChecks.checkNotNullExpressionValue(string, "jsonArray.getString(i)");
                        set.add(string);
                        if (i2 >= length) {
                            break;
                        } else {
                            i = i2;
                        }
                    }
                }
            }
            if (jSONObject.has("eligible_for_prediction_events")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("eligible_for_prediction_events");
                int length2 = jSONArray2.length();
                if (length2 > 0) {
                    int i3 = 0;
                    while (true) {
                        int i4 = i3 + 1;
                        Set set2 = predictionEvents;
                        String string2 = jSONArray2.getString(i3);
                        NullChecks.checkNotNullExpressionValue(string2, "jsonArray.getString(i)");
                        set2.add(string2);
                        if (i4 >= length2) {
                            break;
                        } else {
                            i3 = i4;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            CrashTracker.reportCrash(this, th);
        }
    }

    public static final void processActivity(Activity activity) {
        if (CrashTracker.isReported(EventConfigManager.class)) {
            return;
        }
        try {
            NullChecks.checkNotNullParameter(activity, "activity");
            try {
                if (enabled.get() && !CrashTracker.isReported(EventRuleSet.class)) {
                    boolean z;
                    try {
                        // A failure while reading the flag is reported against EventRuleSet and
                        // treated as false, which falls through to the default registration.
                        z = EventRuleSet.predictionEnabled;
                    } catch (Throwable th) {
                        CrashTracker.reportCrash(EventRuleSet.class, th);
                        z = false;
                    }
                    if (z && (!productionEvents.isEmpty() || !predictionEvents.isEmpty())) {
                        HashMap hashMap = GlobalLayoutWatcher.registry;
                        EventSettings.registerPredicted(activity);
                        return;
                    }
                }
                HashMap hashMap2 = GlobalLayoutWatcher.registry;
                EventSettings.registerDefault(activity);
            } catch (Exception unused) {
            }
        } catch (Throwable th2) {
            CrashTracker.reportCrash(EventConfigManager.class, th2);
        }
    }
}
