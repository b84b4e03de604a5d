/*
 * Process-wide settings store backed by EncryptedSharedPreferences with an AES-256-GCM master key,
 * reached through sharedInstance(), which builds it lazily from AppGlobals.appContext. It also
 * holds the Tag Manager DataLayer that pushScreen uses to report screen views, alongside a
 * Firebase Analytics event that is sent unless the ISFIREBASEON flag is stored as false. Getters
 * return fixed defaults for missing keys: true, false, 0 or "-1". The nested PREFS class holds key
 * strings used with these getters and setters.
 */
package com.quavivio.v2.almerex.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import core.AppGlobals;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import provider.AppContextProvider;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public class PreferenceUtils {


    /**
     * Lock object that guards the one-time creation of the shared instance.
     */
    private static Object mutex = new Object();

    /**
     * Null until the first sharedInstance() call creates it.
     */
    private static PreferenceUtils sharedSettings = null;

    /**
     * Value getString returns for a missing key. PushRegistrar treats an access token equal to it
     * as "no user signed in".
     */
    public static final String DEFULT_STRING = "-1";
    /**
     * Name of the encrypted preference file; changing it opens an empty store.
     */
    private final String MyPREFERENCES = "DubaiCalendar" ;

    private SharedPreferences sharedpreferences;
    private Context context;
    private DataLayer dataLayer;

    /**
     * Missing keys read as true here, so a flag such as ISPUSHON counts as on until false is
     * stored.
     */
    public boolean getBoolean(String key) {
        return sharedpreferences.getBoolean(key, true);
    }

    public boolean getBoolean(String key, boolean default_value) {
        return sharedpreferences.getBoolean(key, default_value);
    }


    /**
     * If creating the key or opening the store throws, the exception is only printed.
     * sharedpreferences and dataLayer then stay null, and every accessor except isFirstTime and
     * saveFirstTime throws NullPointerException.
     */
    private PreferenceUtils(Context context) {
        try {
            this.context = context;
            MasterKey.Builder masterKey = new MasterKey.Builder(this.context);
            masterKey.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            sharedpreferences = EncryptedSharedPreferences.create(
                    this.context, MyPREFERENCES,
                    masterKey.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            dataLayer = TagManager.getInstance(this.context).getDataLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static PreferenceUtils sharedInstance() {
        if (sharedSettings == null) {
            synchronized (mutex) {
                if (sharedSettings == null) {
                    // AppGlobals.appContext must be set before the first call, since the context
                    // is captured once here.
                    sharedSettings = new PreferenceUtils(AppGlobals.appContext);
                }
            }
        }
        return sharedSettings;
    }

    public void clear() {
        // Removes every key, including "firsttime", so isFirstTime() reads true again afterwards;
        // apply() writes in the background.
        this.sharedpreferences.edit().clear().apply();
    }

    public boolean getBooleanDefaultFalse(String key) {
        return sharedpreferences.getBoolean(key, false);
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public int getInteger(String key) {
        return sharedpreferences.getInt(key, 0);
    }

    public String getString(String key) {
        return sharedpreferences.getString(key, DEFULT_STRING);
    }

    /**
     * Tells a missing key apart from a stored value that equals a getter's default, such as "-1"
     * or 0.
     */
    public boolean hasData(String key) {
        return sharedpreferences.contains(key);
    }

    public boolean isFirstTime() {
        // A store that failed to open counts as a first launch rather than throwing.
        if (sharedpreferences == null) {
            return true;
        }
        return sharedpreferences.getBoolean("firsttime", true);
    }

    public void pushScreen(Context mContext, String screenName) {
        try {
            AppUtils.getAppVersion(mContext);
            PreferenceUtils.sharedInstance().getDataLayer().pushEvent("screenView",
                    DataLayer.mapOf(
                            "appName", "Dubai Calendar",
                            "appVersion", AppUtils.getAppVersion(mContext),
                            "screenName", screenName));
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            // Because getBoolean defaults to true, the Firebase event is logged unless false has
            // been stored under ISFIREBASEON.
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                FirebaseAnalytics.getInstance(AppContextProvider.getContext()).logEvent("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void putBoolean(String key, boolean value) {
        // A null key throws NullPointerException before any edit is made.
        Objects.requireNonNull(key);
        sharedpreferences.edit().putBoolean(key, value).apply();

    }

    public void putInteger(String key, int value) {
        Objects.requireNonNull(key);
        sharedpreferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        Objects.requireNonNull(key);
        // Null values are rejected as well, so a key cannot be cleared by storing null.
        Objects.requireNonNull(value);
        sharedpreferences.edit().putString(key, value).apply();
    }

    public void saveFirstTime(boolean first_time) {
        if (sharedpreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("firsttime", first_time);
        // Uses commit(), which writes synchronously, unlike the put methods, which use apply().
        editor.commit();
    }

    /**
     * The strings, not the field names, are what is stored, so changing a value leaves data saved
     * under the old key unreadable through that field.
     */
    public static class PREFS {
        public static String USER_OBJECT = "userObj";
        public static String INTERESTS_OBJECT = "interestids";
        public static String TAGS_OBJECT = "tagsObj";

        public static String PASTTICKETSLIST = "obteRiaList";
        public static String FAVOURITESLIST = "favouriteList";

        public static String DISPLAYMAXPRICE = "DisplayMaxPrice";
        public static String DISPLAYMINPRICE = "DisplayMinPrice";

        public static String HOMEDATEFILTER = "homeDates";
        public static String HOMESEARCHTEXT = "homeSearchText";
        public static String SORTBYFILTER = "sortByFilter";
        public static String CATEGORYFILTER = "CategoryFilter";
        public static String CATEGORYFILTERID = "CategoryFilterID";

        public static String LEFTPRICE = "minprice";
        public static String RIGHTPRICE = "maxprice";

        public static String DATEFILTER = "dateFilter";
        public static String InterestDate = "InterestDate";
        public static String STARTDATE = "startdate";
        public static String ENDDATE = "enddate";
        public static String EVENTSFROM = "eventsForm";

        public static String ISCookieON = "isCookieeOn";

        public static String CATEGORYIDS = "categoryIds";

        public static String ISPUSHON = "isPushOn";
        public static String PRICEFILTER = "priceFilter";
        public static String ISFIREBASEON = "isFirebaseOn";


        public static String ACTIVEEVENTSIDS = "activeEventIds";
        public static String LASTMODIFIED = "lastModified";
        public static String ACCESS_TOKEN = "access_token";
        public static String REFRESH_TOKEN = "refresh_token";
        public static String FORCE_LOGOUT = "force_logout";

        public static String FROM_SETTINGS = "from_settings";
        public static String IS_INTRODUCTION_DONE = "is_intro_done";
        public static String ISCALENDERADDED ="isCalenderAdded";
        public static String ISFROMLOGIN = "isFromLogin";

        public static String FCMTOKEN = "fcmToken";


        public static String SES_SALT = "ses_saltKey";
        public static String SES_ENCRYPTION_KEY = "ses_encryptionKey";
        public static String SES_IV = "ses_initVector";
        public static String SES_USERNAME = "ses_username";
        public static String SES_PASSWORD = "ses_password";

        public static String PROFILE_PIC = "profilePic";
        public static String ISCOOKIE_CONSENT_DISPLAYED="isCookieConsent";
        public static String ISFIREBASE_CONSENT_DISPLAYED="isFirebaseConsent";
        public static String ISPUSH_CONSENT_DISPLAYED="isPushConsent";

        public static String NEARBYRADIUS="nearbyRadius";

        public static String TICKET_CALENDER_SAVED="ticket_calender_saved";

        public static String CALENDER_SAVED="calender_saved";
        public static String SOURCE = "source";
    }
}
