/*
 * Hosts the main dashboard screen: it sets the locale and layout, loads the saved user, asks for
 * notification and location permissions, shows the home fragment and starts the featured-events
 * request and deferred and dynamic link lookups. Location flows from GPSTracker, or failing that
 * the best last-known fix from LocationManager, into the static coordinates and then
 * loadNearbyEvents. Deep links and notification extras arrive as intents and are replayed from
 * onResume and onStop through onNewIntent, so clearIntentExtras is what stops one intent being
 * handled twice. The private broadcast receiver is registered in onResume and unregistered in
 * onStop, so those two calls must stay paired.
 */
package com.quavivio.v2.almerex.ui.dashboard;

import app.compat.FilterEventsTask;
import app.compat.DelegatingRunnable;
import app.compat.PermissionCompat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.content.ContextCompat;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.almerex.data.model.EventsDB.EventsDao;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.ConsentDialog;
import com.quavivio.v2.almerex.utility.GPSTracker;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import app.dashboard.events.DialogDismissListener;
import app.dashboard.events.EventClickTask;
import app.dashboard.events.EventsCallback;
import app.dashboard.events.EventsResponseHandler;
import app.dashboard.events.InternetRecheckListener;
import app.dashboard.events.InterestsPromptListener;
import app.dashboard.events.LocationUpdateListener;
import app.dashboard.events.NotificationActionListener;

import app.home.ui.HomeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;



import network.NetworkUtils;


import okhttp3.MediaType;
import okhttp3.RequestBody;




import provider.AppContextProvider;

import api.RetrofitClient;


import util.StringUtils;

import app.more.MoreFragment;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Static, so the coordinates outlive this activity instance and are shared by every instance;
     * 0.0 in both is treated as no known position.
     */
    public static double userLatitude;
    public static double userLongitude;
    public static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    public BottomNavigationView bottomNavigation;
    public IntentFilter notificationFilter;
    public ProgressDialog progressDialog;
    public EventViewModel eventViewModel;
    public EventsDao eventsDao;
    public LocationManager locationManager;
    public GPSTracker gpsTracker;
    public BroadcastReceiver notificationReceiver;
    public LocationUpdateListener locationListener;
    public String languageCode;
    /**
     * Filled from the launch intent's "key" extra in onCreate; stays empty when that extra is
     * absent.
     */
    public String intentKey = "";
    /**
     * Passed to FilterEventsTask by loadNearbyEvents.
     */
    public final ArrayList eventList = new ArrayList<>();
    public Location lastLocation = null;
    public UserModel currentUser = null;
    /**
     * SQL text written by loadEventById and loadEventByLink right before they start an
     * EventClickTask with this activity.
     */
    public String query = "";
    public List eventItems = new ArrayList<>();
    public List favoriteItems = new ArrayList<>();
    public final InternetRecheckListener activityCallback = new InternetRecheckListener(this);
    /**
     * Wrapped by the listener that findBestLocation registers, so each new registration delegates
     * to this one instance.
     */
    public final LocationUpdateListener locationCallback = new LocationUpdateListener(this, 0);

    // Doubles single quotes so the value stays inside the SQL string literal.
    private static String escapeQuotes(String value) {
        // Example: an id ab'c becomes ab''c, so the query reads LIKE 'ab''c'. A null value stays
        // null and is concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Static entry point that writes the lookup into the given activity's query field and then
     * starts the task, so the query must be set before execute.
     */
    public static void loadEventById(DashboardActivity activity, String eventId) {
        activity.query = "SELECT * FROM events_table WHERE id LIKE '" + escapeQuotes(eventId) + "'";
        new EventClickTask(activity, 0).execute(new EventModel[0]);
    }

    /**
     * Same as loadEventById, but matches the full link text; onNewIntent passes the whole URL, not
     * just its last segment.
     */
    public final void loadEventByLink(String eventLink) {
        query = StringUtils.concat("SELECT * FROM events_table WHERE link LIKE '", escapeQuotes(eventLink), "'");
        new EventClickTask(this, 0).execute(new EventModel[0]);
    }

    /**
     * Registers a fresh network-provider listener, removing any earlier one first so only one is
     * held in locationListener, then picks among enabled providers the last-known fix with the
     * smallest accuracy radius. Example: a gps fix at 12 m beats a network fix at 40 m. Returns
     * null when no provider has a cached fix.
     */
    public final Location findBestLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        LocationUpdateListener listener = locationListener = new LocationUpdateListener(locationCallback);
        locationManager.requestLocationUpdates("network", 0L, 0.0f, listener);
        Location bestLocation = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
            // Updates are removed here only after a provider yields a non-null fix. If every provider
            // returns null, the listener stays registered until the next call or onDestroy.
            locationManager.removeUpdates(locationListener);
        }

        return bestLocation;
    }

    /**
     * The static coordinates are overwritten only when the tracker reports both values non-zero,
     * so an earlier fix from any instance survives a zero reading. If both coordinates are still
     * 0.0, it falls back to the last-known fix; otherwise it loads nearby events. Nothing happens
     * when the tracker cannot get a location, and any exception is printed and swallowed.
     */
    public final void updateLocationFromGps() {
        try {
            gpsTracker = new GPSTracker(getApplicationContext());
            if (gpsTracker.canGetLocation) {
                if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                    userLatitude = gpsTracker.getLatitude();
                    userLongitude = gpsTracker.getLongitude();
                }

                if (userLatitude == 0.0 && userLongitude == 0.0) {
                    updateLocationFromLastKnown();
                } else {
                    loadNearbyEvents();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates with the chosen
        // language's resources.
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_dashboard);
        // POST_NOTIFICATIONS is a runtime permission only from API 33; 0 is
        // PackageManager.PERMISSION_GRANTED. Request code 1 has no branch in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            PermissionCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        }

        AppDubai.isInitialized = true;
        if (getIntent().getStringExtra("key") != null) {
            intentKey = getIntent().getStringExtra("key");
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Turn on FCM auto-init and persist the setting.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        eventsDao = EventsDatabase.getDatabase(this).EventsDAO();
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        notificationFilter = new IntentFilter("com.quavivio.v2.almerex.FCM.NOTIFICATION");
        // Shows the notification dialog for the extras of a broadcast sent to the private action.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleNotificationIntent(intent);
            }
        };

        // A missing, empty or "-1" stored value means no logged-in user, and currentUser stays
        // null, which later blocks the location updates.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT))
                && !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT).equals("-1")) {
            String userObject = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            if (userObject != null) {
                currentUser = new GsonBuilder().create().fromJson(userObject, UserModel.class);
            }
        }

        // When the activity is reached back from settings, the permission prompt is skipped once
        // and the flag is reset so the next creation checks again.
        if (!PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.FROM_SETTINGS, false)) {
            int coarseLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
            int fineLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
            // Both coarse and fine must be granted; otherwise the request uses code 3, which
            // onRequestPermissionsResult handles.
            if (coarseLocation == 0 && fineLocation == 0) {
                // currentUser has been loaded above, so a logged-in user gets a location update here.
                if (NetworkUtils.isNetworkAvailable(this) && currentUser != null) {
                    updateLocationFromGps();
                }
            } else {
                PermissionCompat.requestPermissions(this, locationPermissions, 3);
            }
        } else {
            PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.FROM_SETTINGS, false);
        }

        // Gravity 17 is Gravity.CENTER; the selected label is centered and ellipsized at the end
        // if too long.
        View findNav = bottomNavigation.findViewById(R.id.largeLabel);
        if (findNav instanceof TextView) {
            TextView textView = (TextView) findNav;
            textView.setGravity(17);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        EventsResponseHandler eventsResponseHandler = new EventsResponseHandler(this);
        String identifier = AppContextProvider.getIdentifier();
        Context context = getApplicationContext();
        // Deferred app-link data for this app identifier is delivered to an EventsResponseHandler
        // bound to this activity.
        AppLinkData.fetchDeferredAppLinkData(context, identifier, eventsResponseHandler);

        // Obtains the database view model so it is created and scoped to this activity; the
        // instance is not kept.
        new ViewModelProvider(this).get(EventViewModelDB.class);
        // Resets the saved home search text to "-1" on every creation.
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, "-1");

        eventViewModel = new ViewModelProvider(this)
                .get(EventViewModel.class);
        languageCode = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);

        // Requests only the ids of featured events in the saved language; the callback gets the
        // shared view model and mode 1, while EventViewModel.fetchEvents uses mode 0.
        RetrofitClient.getClient().create(UserApi.class)
                .event(RequestBody.create(MediaType.parse("application/graphql"),
                        "query getEvents{featuredEvents(lang: \"" + languageCode + "\"){id}}"))
                .enqueue(new EventsCallback(eventViewModel, 1));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, new HomeFragment());
        transaction.commit();
        // Events posted to the view model's live data reach this activity through an
        // EventsResponseHandler, only while the activity is at least started.
        eventViewModel.eventsLiveData.observe(this, new EventsResponseHandler(this));
        bottomNavigation.setOnNavigationItemSelectedListener(new DelegatingRunnable(this, 1));

        // Resolve a pending dynamic link from the launch intent.
        Task task = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        // Success and failure of the dynamic-link lookup go to separate EventsResponseHandler
        // instances, both tied to this activity's lifecycle.
        task.addOnSuccessListener(this, new EventsResponseHandler(this))
                .addOnFailureListener(this, new EventsResponseHandler(this));

        // Ask about interests again once the saved choice is at least 60 days old.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Date currentDate = calendar.getTime();
        Date storedDate = AppUtils.stringToDateForInterests(PreferenceUtils.sharedInstance()
                .getString(PreferenceUtils.PREFS.InterestDate));
        // The millisecond difference is cut down to whole days by integer division. Example: a
        // date 61 days and 5 hours old gives 61, which is at least 60, so the dialog appears; 59
        // days and 23 hours gives 59 and nothing appears. A missing or unparsable stored date
        // skips the prompt.
        if (storedDate != null && (currentDate.getTime() - storedDate.getTime()) / 1000L / 60L / 60L / 24L >= 60L) {
            DialogFragment consentDialog = ConsentDialog.newInstance(getString(R.string.interest_consent), 4,
                    getString(R.string.change_txt), getString(R.string.skip_txt), new InterestsPromptListener(this));
            // Not cancelable, so the user must choose one of the two buttons handled by
            // InterestsPromptListener.
            consentDialog.setCancelable(false);
            consentDialog.show(getSupportFragmentManager(), "consentDialog");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppDubai.isInitialized = false;
        // Releases the listener registered by findBestLocation, which can still be attached if
        // every provider had no cached fix.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            String action = intent.getAction();
            String link = intent.getDataString();
            // Only VIEW intents carrying a data URL are treated as links; other intents go
            // straight to the notification check below.
            if ("android.intent.action.VIEW".equals(action) && link != null) {
                if (!link.contains("utm_source")) {
                    link.substring(link.lastIndexOf("/") + 1);
                    // Links without campaign parameters that contain /events/ look up the event by
                    // the whole URL, then clear the intent so a later replay does not load it
                    // again.
                    if (link.contains("/events/")) {
                        loadEventByLink(link);
                        clearIntentExtras();
                    }
                } else {
                    try {
                        // If the link has no "events/" or no "?", one of the indexes is -1 and
                        // substring throws, so the catch skips the analytics hit.
                        String eventPath = link.substring(link.lastIndexOf("events/"), link.indexOf("?"));
                        eventPath.substring(eventPath.lastIndexOf("/") + 1);
                        ((AppDubai) getApplication()).getTracker()
                                .send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(link).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs for every intent, link or not, so a link intent that also carries notification
        // extras gets both treatments.
        handleNotificationIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 3, the location request from onCreate, is handled; permissions are re-read
        // rather than taken from grantResults.
        if (requestCode == 3) {
            int permission1 = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
            int permission2 = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
            if (permission1 == 0 && permission2 == 0) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof HomeFragment) {
                    // With GPS turned off, the user is sent to system location settings instead of
                    // getting an update; a logged-in user and a network connection are also
                    // required.
                    if (locationManager.isProviderEnabled("gps")) {
                        if (NetworkUtils.isNetworkAvailable(this) && currentUser != null) {
                            updateLocationFromGps();
                        }
                    } else {
                        startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    }
                } else if (fragment instanceof MoreFragment) {
                    MoreFragment moreFragment = (MoreFragment) fragment;
                    int coarsePermission = ContextCompat.checkSelfPermission(moreFragment.getActivity(),
                            "android.permission.ACCESS_COARSE_LOCATION");
                    int finePermission = ContextCompat.checkSelfPermission(moreFragment.getActivity(),
                            "android.permission.ACCESS_FINE_LOCATION");
                    // For the More screen, an off GPS opens location settings through the fragment
                    // and stores that intent on it; otherwise its location toggle is switched on.
                    if (coarsePermission == 0 || finePermission == 0) {
                        if (!moreFragment.gpsEnabled) {
                            moreFragment.startActivity(
                                    moreFragment.intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                        } else {
                            moreFragment.locationToggle.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (notificationFilter == null) {
            notificationFilter = new IntentFilter("com.quavivio.v2.almerex.FCM.NOTIFICATION");
        }
        // The receiver listens for the private action rather than notificationFilter, and on API
        // 33+ senders must hold the permission of the same name. Flag 4 is
        // Context.RECEIVER_NOT_EXPORTED.
        IntentFilter filter = new IntentFilter("com.quavivio.v2.almerex.PRIVATE");

        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notificationReceiver, filter, "com.quavivio.v2.almerex.PRIVATE", null, 4);
        } else {
            registerReceiver(notificationReceiver, filter, 4);
        }
        // Replays the current intent each time the screen resumes, so pending links and
        // notification extras are handled even without a new intent.
        onNewIntent(getIntent());

        // One-shot flag: it is cleared before the success dialog is built, so the dialog appears
        // once per purchase.
        if (AppUtils.REQUESTPURCHASETICEKTS) {
            AppUtils.REQUESTPURCHASETICEKTS = false;
            Dialog dialog = new Dialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE and flag 2 is FLAG_DIM_BEHIND, dimmed to 0.8
            // behind a transparent window background.
            dialog.requestWindowFeature(1);
            dialog.getWindow().addFlags(2);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_purchese_cuccess);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(R.id.tv_close);
            textView.setOnClickListener(new DialogDismissListener(dialog, 0));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering pairs with registerReceiver in onResume; the catch also absorbs the
        // exception thrown when the receiver is not registered. The intent is then replayed once
        // more.
        try {
            if (this.notificationReceiver != null) {
                unregisterReceiver(this.notificationReceiver);
            }
            onNewIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the best cached fix into the static coordinates and loads nearby events only when
     * both are non-zero. A SecurityException from missing location permission is printed and
     * ignored.
     */
    public final void updateLocationFromLastKnown() {
        try {
            if ((lastLocation = findBestLocation()) != null) {
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                userLatitude = latLng.latitude;
                userLongitude = latLng.longitude;
                if (userLatitude != 0.0 && userLongitude != 0.0) {
                    loadNearbyEvents();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public final void loadNearbyEvents() {
        new FilterEventsTask(this).execute(new List[]{eventList});
    }

    /**
     * Acts only when the "notify" extra is "1". Every one of title, type, message, vurl, nid and
     * vid must be present, because a missing one makes toString throw and the catch skips the
     * dialog. Afterwards the activity's own intent is cleared, even when the extras came from a
     * broadcast.
     */
    public final void handleNotificationIntent(Intent restoredIntent) {
        try {
            String notificationId;
            String Qid;
            String Qresult;
            String Qmessage;
            String Qtype;
            String Qtitle;
            Bundle b = restoredIntent.getExtras();

            if (b != null && b.containsKey("notify") && b.getString("notify").toString().equals("1")) {
                Qtitle = b.getString("title").toString();
                Qtype = b.getString("type").toString();
                Qmessage = b.getString("message").toString();
                Qresult = b.getString("vurl").toString();
                notificationId = b.getString("nid").toString();
                Qid = b.getString("vid").toString();

                showEventDialog(Qtitle, Qmessage, Qtype, Qid, Qresult);
                this.clearIntentExtras();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses an existing back-stack entry named after the fragment's class when there is one; flag
     * 0 pops down to that entry and keeps it. Otherwise it replaces the container without adding
     * to the back stack.
     */
    public final void showFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        if (!manager.popBackStackImmediate(backStateName, 0)) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    /**
     * Empties extras, action, data and flags so replays from onResume and onStop find nothing left
     * to handle.
     */
    public final void clearIntentExtras() {
        getIntent().replaceExtras(new Bundle());
        getIntent().setAction("");
        getIntent().setData(null);
        getIntent().setFlags(0);
    }

    /**
     * The argument is a menu position, not a menu item resource id; an out-of-range position
     * throws.
     */
    public final void selectNavigationItem(int itemId) {
        bottomNavigation.getMenu().getItem(itemId).setChecked(true);
    }

    /**
     * Event and Redirect types show the view-events label, Category in any case shows the type
     * text itself, and any other type hides the action. A null type throws at the first equals.
     */
    public final void showEventDialog(String title, String message, String type, String id, String result) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.getWindow().addFlags(2);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_go_for_event);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_title_n = dialog.findViewById(R.id.tv_title_n);
        TextView tv_message_n = dialog.findViewById(R.id.tv_message_n);
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        TextView tv_events = dialog.findViewById(R.id.tv_events);

        tv_title_n.setText(title);
        tv_message_n.setText(message);
        if (type.equals("Event")) {
            tv_events.setVisibility(View.VISIBLE);
            tv_events.setText(getString(R.string.view_events));
        } else {
            if (type.equals("Redirect")) {
                tv_events.setVisibility(View.VISIBLE);
                tv_events.setText(getString(R.string.view_events));
            } else if (type.equalsIgnoreCase("Category")) {
                tv_events.setVisibility(View.VISIBLE);
                tv_events.setText(type);
            } else {
                tv_events.setVisibility(View.GONE);
            }
        }
        tv_close.setOnClickListener(new DialogDismissListener(dialog, 1));
        // The action button gets everything needed to act on the notification; the close button
        // only dismisses.
        tv_events.setOnClickListener(new NotificationActionListener(this, dialog, type, id, result, title));
    }

    public final void showProgress(boolean isEnable) {
        // A dialog is created and shown only while progressDialog is null; passing false dismisses
        // it if present.
        if (isEnable) {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
