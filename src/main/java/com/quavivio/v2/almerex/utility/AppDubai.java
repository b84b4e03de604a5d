/*
 * Process start-up hook and locale helper. onCreate publishes the application context to static
 * fields and to other holders, then sets up the Facebook SDK. Each activity calls setAppLocale
 * before it inflates its layout.
 */
package com.quavivio.v2.almerex.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import core.AppGlobals;
import provider.AppContextProvider;

/**
 * The Application: holds the process-wide contexts and applies the saved language.
 */
public class AppDubai extends Application {

    public static AppDubai instance;
    public static Context context;
    public static Context appContext;
    public static boolean isInitialized;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // These are assigned first, so static helpers such as AppUtils.getLat, which reads
        // appContext, work from this point on.
        instance = this;
        context = getApplicationContext();
        appContext = getApplicationContext();
        AppGlobals.appContext = appContext;
        AppContextProvider.init(appContext);
        // The Facebook login button and LoginManager need the Facebook SDK set up first.
        com.facebook.FacebookSdk.setApplicationId(getString(com.quavivio.v2.almerex.R.string.facebook_app_id));
        com.facebook.FacebookSdk.setClientToken(getString(com.quavivio.v2.almerex.R.string.facebook_client_token));
        com.facebook.FacebookSdk.sdkInitialize(appContext);
    }

    /**
     * Applies the saved SELECTLANGUAGECODE ("en" or "ar"; English when none is saved) to the
     * activity's and the application's resources.
     */
    public static void setAppLocale(Activity activity) {
        String code = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
        // A saved value equal to DEFULT_STRING is treated like null or empty and falls back to
        // English.
        if (code == null || code.equals(PreferenceUtils.DEFULT_STRING) || code.isEmpty()) {
            code = "en";
        }
        Locale locale = new Locale(code);
        // Changing the default locale also changes what AppUtils.format uses for its output, so
        // month names follow the app language.
        Locale.setDefault(locale);
        updateResources(activity.getResources(), locale);
        // appContext stays null until onCreate has run; until then only the activity's resources
        // are updated.
        if (appContext != null) {
            updateResources(appContext.getResources(), locale);
        }
    }

    private static void updateResources(Resources resources, Locale locale) {
        // Works on a copy of the current configuration, and setting the layout direction from the
        // locale makes Arabic lay out right-to-left.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public synchronized Tracker getTracker() {
        // Created lazily on first use; the method is synchronized so two threads calling at once
        // still share one tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(com.quavivio.v2.almerex.R.string.ga_tracking_id));
        }
        return tracker;
    }
}
