/*
 * Starts DashboardActivity under Robolectric with different Intents, location, network and
 * preference states, and checks which fragment, dialog or activity follows. Events reach the Room
 * database through the dashboard's sync or through store. Room work runs via onDb on a worker
 * thread, while the main looper is idled or moved on so posted UI work runs. waitForStart consumes
 * the application's started-activity queue, and notificationDialog and noInternetDialogs pick
 * dialogs out of ShadowDialog's list. Static fields on HomeFragment and DashboardActivity carry
 * state from test to test, so setUp resets them first.
 */
package com.quavivio.v2.almerex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.notification.BrowserNotificationUrlActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.ConsentDialog;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import androidx.sqlite.db.SimpleSQLiteQuery;
import app.home.ui.HomeFragment;
import ru.slybeaver.slycalendarview.SlyCalendarView;

/** Dashboard shell and event sync, notification extras, Home search and date shortcuts. */
public class DashboardJobsTest extends AppTestBase {

    /**
     * HomeFragment's event lists and the dashboard's user coordinates are static, so they keep
     * values from an earlier test in the same JVM. Clearing them lets each test fill them afresh.
     */
    @Before
    public void setUp() {
        HomeFragment.nearByEvents.clear();
        HomeFragment.cachedEvents.clear();
        DashboardActivity.userLatitude = 0;
        DashboardActivity.userLongitude = 0;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and the fragment
     * it shows are there when this returns.
     */
    static DashboardActivity start(Intent intent) {
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    /**
     * Returns the fragment now in the container, or null if there is none.
     */
    static Fragment shown(DashboardActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Runs the work on a new single-thread executor and blocks until it ends, which keeps Room
     * queries off the main thread. Anything the work throws comes back wrapped by Future.get.
     */
    static <T> T onDb(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Waits until the app starts an activity of the class, skipping any other start. */
    static Intent waitForStart(Class<?> activity) {
        // A one-slot array holds the match, since the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each poll takes one Intent off the application's queue. A non-matching one is
            // dropped for good, so a later wait will not see it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * The cast reaches EventDaoImpl's insertionAdapter, which store uses to write rows directly.
     */
    static EventDaoImpl dao() {
        return (EventDaoImpl) EventsDatabase.getDatabase(RuntimeEnvironment.getApplication()).EventsDAO();
    }

    /**
     * Writes one event that starts a day from now: Unix seconds for now plus 86400. The end equals
     * the start, tickets are an empty JSON array, and the link follows the path that the browsable
     * link in the notification test uses.
     */
    static void store(String id, String title) throws Exception {
        EventModel e = new EventModel();
        e.setId(id);
        e.setTitle(title);
        e.setDescription("About " + title);
        e.setStartDate(String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        e.setEndDate(e.getStartDate());
        e.setTickets("[]");
        e.setLatitude("25.2");
        e.setLongitude("55.3");
        e.setLink("https://www.example.com/events/" + id);
        onDb(() -> {
            dao().insertionAdapter.insert(new ArrayList<>(Arrays.asList(e)));
            return null;
        });
    }

    /**
     * Keeps the list's order, so ids can be compared as ranked lists.
     */
    static List<String> ids(List<EventModel> events) {
        List<String> ids = new ArrayList<>();
        for (EventModel e : events) ids.add(e.getId());
        return ids;
    }

    /**
     * Starts with location granted, a GPS fix and touch mode on, then waits for Home's three
     * sections to fill.
     */
    @Test
    public void startSyncsEventsIntoRoomAndFillsTheHomeSections() throws Exception {
        // A GPS fix near Dubai Creek Park (location granted), so the nearby grid is sorted by distance from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DashboardActivity.locationPermissions);
        // The GPS provider is switched on and given a last known fix, which is the location the
        // app reads for the distances.
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2400);
        fix.setLongitude(55.3280);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        // Started by a tap, as on a phone: the search field must not take the focus and hide the sections.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The "key" extra set to "home" makes the dashboard show HomeFragment, which the cast
        // below relies on.
        DashboardActivity activity = start(new Intent().putExtra("key", "home"));
        HomeFragment home = (HomeFragment) shown(activity);
        // The nearby grid reloads 100 ms after the distances are written, so the clock is moved on.
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 50 ms, so a reload queued 100 ms ahead
            // runs within a few polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // At least two nearby events are needed, so their order by distance can be checked
            // below.
            return home.featuredEvents.size() > 0 && home.recommendedEvents.size() > 0 && HomeFragment.nearByEvents.size() > 1;
        });

        List<EventModel> stored = onDb(() -> dao().queryEvents(new SimpleSQLiteQuery("SELECT * FROM events_table")));
        // The sync stores at least as many events in Room as the featured section shows.
        assertTrue(stored.size() >= home.featuredEvents.size());
        // The featured and recommended ids come back in the backend's rank order.
        assertEquals(Arrays.asList("ev-opera-gala", "ev-food-festival", "ev-art-week"), ids(home.featuredEvents));
        assertEquals(Arrays.asList("ev-food-festival", "ev-desert-run", "ev-comedy-night"), ids(home.recommendedEvents));
        // The closest event comes first, and the first two are in ascending distance.
        assertEquals("ev-jazz-creek", HomeFragment.nearByEvents.get(0).getId());
        assertTrue(HomeFragment.nearByEvents.get(0).getDistance() <= HomeFragment.nearByEvents.get(1).getDistance());
        // The sections are still shown, since the search field did not take the focus.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layoutMain).getVisibility());

        // The bottom navigation's Tickets item shows the tickets tab.
        activity.bottomNavigation.setSelectedItemId(R.id.bottom_navigation_item_tickets);
        // Idling runs the fragment change that the navigation selection posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof app.tickets.TicketsFragment);
    }

    @Test
    public void notificationExtrasShowTheDialogAndOpenTheEvent() throws Exception {
        // The event is in Room before the dashboard starts, under the same id that the
        // notification's vid names below.
        store("n-ev-1", "Harbour Lights");
        // This is a notification of type Event with an empty vurl.
        DashboardActivity activity = start(notification("Event", "n-ev-1", ""));

        Dialog dialog = notificationDialog();
        // The dialog's title is the notification's title extra.
        assertEquals("Tonight", ((TextView) dialog.findViewById(R.id.tv_title_n)).getText().toString());
        dialog.findViewById(R.id.tv_events).performClick();
        Intent open = waitForStart(EventDetailActivity.class);
        // The detail screen receives an EventModel with the notification's id.
        assertEquals("n-ev-1", ((EventModel) open.getParcelableExtra(AppUtils.EVENTMODEL)).getId());
        // The extras are cleared, so the dialog is not shown again.
        assertTrue(activity.getIntent().getExtras() == null || !activity.getIntent().hasExtra("notify"));

        // A tapped event link reaches the dashboard and opens the event with that link, once: the link is cleared.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.example.com/events/n-ev-1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager picks the handler from the manifest's intent filters, so this checks
        // that the dashboard is declared for such links.
        android.content.pm.ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DashboardActivity.class.getName(), handler.activityInfo.name);
        // setClassName makes the link Intent explicit, so Robolectric starts the dashboard with
        // the link as its data.
        DashboardActivity linked = start(link.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name));
        assertEquals("n-ev-1", ((EventModel) waitForStart(EventDetailActivity.class).getParcelableExtra(AppUtils.EVENTMODEL)).getId());
        // The dashboard empties the Intent's data after opening the event.
        assertEquals(null, linked.getIntent().getData());
    }

    /**
     * Builds the extras a notification tap carries. "notify" set to "1" marks it, title and
     * message feed the dialog, type picks the action, and vid names an event or a tag while vurl
     * names a page.
     */
    static Intent notification(String type, String vid, String vurl) {
        return new Intent().putExtra("notify", "1").putExtra("title", "Tonight").putExtra("type", type)
                .putExtra("message", "Harbour Lights starts soon").putExtra("vurl", vurl).putExtra("nid", "7").putExtra("vid", vid);
    }

    /** The latest notification dialog (dialog_go_for_event) shown. */
    static Dialog notificationDialog() {
        // Scans every dialog shown and keeps the last one with the tv_title_n view, so a later
        // notification dialog wins over an earlier one; the result is null if none was shown.
        Dialog dialog = null;
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            if (shownDialog.findViewById(R.id.tv_title_n) != null) {
                dialog = shownDialog;
            }
        }
        return dialog;
    }

    /**
     * Wraps onDb's checked exception in an AssertionError, so tests and lambdas without a throws
     * clause can count rows.
     */
    static int storedCount() {
        try {
            return onDb(() -> dao().queryEvents(new SimpleSQLiteQuery("SELECT * FROM events_table"))).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void categoryAndRedirectNotificationsAndTheInterestsPromptAfter60Days() throws Exception {
        // Interests chosen 61 days ago: the start asks to update them, and "change" opens the interests screen.
        java.util.Calendar chosen = java.util.Calendar.getInstance();
        // 61 days is one past the 60-day limit, so the prompt must appear.
        chosen.add(java.util.Calendar.DAY_OF_MONTH, -61);
        PreferenceUtils.sharedInstance().putString(PREFS.InterestDate, AppUtils.dateToString(chosen.getTime()));
        // The flag is cleared first, so its being true after the tap shows the change button set
        // it.
        AppUtils.ISUPDATEINTEREST = false;
        // A single stored tag, whose id matches the category notification's vid.
        PreferenceUtils.sharedInstance().putString(PREFS.TAGS_OBJECT, "[{\"id\":\"tag-culture\",\"title\":\"Culture\"}]");
        DashboardActivity activity = start(notification("Category", "tag-culture", "").putExtra("key", "home"));
        // Idling commits the consent dialog fragment, so it can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ConsentDialog) activity.getSupportFragmentManager().findFragmentByTag("consentDialog")).allowView.performClick();
        waitForStart(IntrestActivity.class);
        assertTrue(AppUtils.ISUPDATEINTEREST);

        // The category notification's action opens Discover on the events with that tag.
        waitFor(() -> storedCount() == 8);
        // Once all 8 synced events are stored, the dialog's action opens Discover filtered by the
        // tag.
        notificationDialog().findViewById(R.id.tv_events).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DiscoverFragment discover = (DiscoverFragment) shown(activity);
        // The ids are compared as sets, so only the members count and not their order.
        waitFor(() -> new java.util.HashSet<>(ids(discover.eventListAdapter.events))
                .equals(new java.util.HashSet<>(Arrays.asList("ev-opera-gala", "ev-art-week"))));

        // A redirect notification's action opens its URL in the notification browser.
        start(notification("Redirect", "", "https://events.example.com/offers"));
        // The redirect notification's action opens its vurl.
        notificationDialog().findViewById(R.id.tv_events).performClick();
        assertEquals("https://events.example.com/offers",
                waitForStart(BrowserNotificationUrlActivity.class).getStringExtra(AppUtils.EXTRA_INIT_URL));
    }

    @Test
    public void offlineStartShowsTheNoInternetDialogAndFetchesNoEvents() {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        start(new Intent().putExtra("key", "home"));
        // Home asks at once; the dashboard asks when the featured and recommended ids are in, instead of fetching events.
        waitFor(() -> noInternetDialogs().size() == 2);
        assertEquals(0, storedCount());
        // Retry while still offline: the dialog comes back.
        noInternetDialogs().get(1).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the retry, which shows a third dialog instead of fetching events.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, noInternetDialogs().size());
        assertEquals(0, storedCount());
    }

    /**
     * Picks the shown AlertDialogs whose message is the no-internet text, in the order they were
     * shown. String.valueOf turns a null message into "null", so such dialogs never match.
     */
    static List<android.app.AlertDialog> noInternetDialogs() {
        List<android.app.AlertDialog> dialogs = new ArrayList<>();
        String message = RuntimeEnvironment.getApplication().getString(R.string.no_internet_message);
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            if (shownDialog instanceof android.app.AlertDialog
                    && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) shownDialog).getMessage()))) {
                dialogs.add((android.app.AlertDialog) shownDialog);
            }
        }
        return dialogs;
    }

    @Test
    public void customDatesFilterDiscoverByTheChosenRangeAndNoPickOnlyCloses() {
        DashboardActivity activity = start(new Intent().putExtra("key", "home"));
        // The test waits for the sync to store 8 events, so Discover has rows to filter.
        waitFor(() -> storedCount() == 8);
        // Apply with no day picked: the date filter is cleared and Home stays.
        PreferenceUtils.sharedInstance().putString(PREFS.DATEFILTER, "stale");
        activity.findViewById(R.id.tv_custom_dates).performClick();
        // Apply is pressed with no day picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_filter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("-1", PreferenceUtils.sharedInstance().getString(PREFS.DATEFILTER));
        assertTrue(shown(activity) instanceof HomeFragment);

        // Days 10 to 21 from today: Discover lists the events running in that range.
        activity.findViewById(R.id.tv_custom_dates).performClick();
        // The dates dialog is the latest one shown after the tap.
        Dialog dates = ShadowDialog.getLatestDialog();
        SlyCalendarView calendar = dates.findViewById(R.id.slyCalendarView);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // The first pick is today plus 10 days; the second adds 11 more, landing on day 21.
        day.add(java.util.Calendar.DAY_OF_MONTH, 10);
        calendar.pick(day.getTime());
        day.add(java.util.Calendar.DAY_OF_MONTH, 11);
        calendar.pick(day.getTime());
        dates.findViewById(R.id.tv_apply_filter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DiscoverFragment discover = (DiscoverFragment) shown(activity);
        // Only the events running between those days remain, compared as a set.
        waitFor(() -> new java.util.HashSet<>(ids(discover.eventListAdapter.events))
                .equals(new java.util.HashSet<>(Arrays.asList("ev-desert-run", "ev-art-week"))));
    }

    @Test
    public void homeSearchSuggestsFromRoomAndTheShortcutsOpenDiscover() throws Exception {
        // Two titles contain "Jazz" with a capital J, and the third does not.
        store("s1", "Desert Jazz Night");
        store("s2", "Jazz by the Creek");
        store("s3", "Food Festival");
        DashboardActivity activity = start(new Intent());
        HomeFragment home = (HomeFragment) shown(activity);

        home.searchView.setQuery("jazz", false);
        // The lowercase query finds both Jazz titles, so the match ignores case.
        waitFor(() -> home.nearByResults.size() == 2);
        // Clicking the second suggestion sets the Discover filter preferences and switches to
        // Discover.
        home.nearByAdapter.listener.onPositionClick(1);
        assertEquals(home.getString(R.string.events), PreferenceUtils.sharedInstance().getString(PREFS.EVENTSFROM));
        assertTrue(PreferenceUtils.sharedInstance().getString(PREFS.HOMESEARCHTEXT).contains("Jazz"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof DiscoverFragment);

        DashboardActivity second = start(new Intent());
        second.findViewById(R.id.tv_today).performClick();
        // The Today shortcut stores the today label as the date filter. It stores today's date,
        // formatted as yyyy-MM-dd and converted by AppUtils.convertDateToUnixWithoutTime, as the
        // home date filter.
        assertEquals(second.getString(R.string.today), PreferenceUtils.sharedInstance().getString(PREFS.DATEFILTER));
        assertEquals(String.valueOf(AppUtils.convertDateToUnixWithoutTime(
                        new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date()))),
                PreferenceUtils.sharedInstance().getString(PREFS.HOMEDATEFILTER));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(second) instanceof DiscoverFragment);

        // "This week" runs from Sunday to Saturday, also where the week starts on Monday.
        DashboardActivity third = start(new Intent());
        // Calendars in France start the week on Monday. The default locale is swapped only around
        // the tap and restored in finally, so later code keeps its own locale.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.FRANCE);
        try {
            third.findViewById(R.id.tv_this_week).performClick();
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // STARTDATE and ENDDATE are read back as Unix seconds stored as strings.
        long start = Long.parseLong(PreferenceUtils.sharedInstance().getString(PREFS.STARTDATE));
        long end = Long.parseLong(PreferenceUtils.sharedInstance().getString(PREFS.ENDDATE));
        // The span divided by 86400 and rounded must be 6. For example, 518400 seconds gives
        // exactly 6, and a daylight-saving hour either way (514800 or 522000 seconds) still rounds
        // to 6.
        assertEquals(6, Math.round((end - start) / 86400.0));
    }
}
