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
import com.quavivio.v2.almerex.utility.AppUtils;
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

/** J3 dashboard shell and event sync, J4 notification extras, J6 Home search and date shortcuts. */
public class DashboardJobsTest extends AppTestBase {

    @Before
    public void setUp() {
        HomeFragment.nearByEvents.clear();
        HomeFragment.cachedEvents.clear();
        DashboardActivity.userLatitude = 0;
        DashboardActivity.userLongitude = 0;
    }

    static DashboardActivity start(Intent intent) {
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    static Fragment shown(DashboardActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T> T onDb(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Waits until the app starts an activity of the class, skipping any other start. */
    static Intent waitForStart(Class<?> activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    static EventDaoImpl dao() {
        return (EventDaoImpl) EventsDatabase.getDatabase(RuntimeEnvironment.getApplication()).EventsDAO();
    }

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
        e.setLink("https://events.example.com/events/" + id);
        onDb(() -> {
            dao().insertionAdapter.insert(new ArrayList<>(Arrays.asList(e)));
            return null;
        });
    }

    @Test
    public void startSyncsEventsIntoRoomAndFillsTheHomeSections() throws Exception {
        // A location fix, so the nearby grid is sorted by distance from it.
        DashboardActivity.userLatitude = 25.2;
        DashboardActivity.userLongitude = 55.27;
        DashboardActivity activity = start(new Intent().putExtra("key", "home"));
        HomeFragment home = (HomeFragment) shown(activity);
        // The nearby grid reloads 100 ms after the distances are written, so the clock is moved on.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return home.featuredEvents.size() > 0 && home.recommendedEvents.size() > 0 && HomeFragment.nearByEvents.size() > 1;
        });

        List<EventModel> stored = onDb(() -> dao().queryEvents(new SimpleSQLiteQuery("SELECT * FROM events_table")));
        assertTrue(stored.size() >= home.featuredEvents.size());
        for (EventModel e : home.featuredEvents) {
            assertEquals("true", e.getHomeFeatured());
        }
        assertEquals("true", home.recommendedEvents.get(0).getRecommended());
        assertTrue(HomeFragment.nearByEvents.get(0).getDistance() <= HomeFragment.nearByEvents.get(1).getDistance());

        // The bottom navigation's Tickets item shows the tickets tab.
        activity.bottomNavigation.setSelectedItemId(R.id.bottom_navigation_item_tickets);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof app.tickets.TicketsFragment);
    }

    @Test
    public void notificationExtrasShowTheDialogAndOpenTheEvent() throws Exception {
        store("n-ev-1", "Harbour Lights");
        Intent intent = new Intent().putExtra("notify", "1").putExtra("title", "Tonight").putExtra("type", "Event")
                .putExtra("message", "Harbour Lights starts soon").putExtra("vurl", "").putExtra("nid", "7")
                .putExtra("vid", "n-ev-1");
        DashboardActivity activity = start(intent);

        Dialog dialog = null;
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            if (shownDialog.findViewById(R.id.tv_title_n) != null) {
                dialog = shownDialog;
            }
        }
        assertEquals("Tonight", ((TextView) dialog.findViewById(R.id.tv_title_n)).getText().toString());
        dialog.findViewById(R.id.tv_events).performClick();
        Intent open = waitForStart(EventDetailActivity.class);
        assertEquals("n-ev-1", ((EventModel) open.getParcelableExtra(AppUtils.EVENTMODEL)).getId());
        // The extras are cleared, so the dialog is not shown again.
        assertTrue(activity.getIntent().getExtras() == null || !activity.getIntent().hasExtra("notify"));

        // A deep link to /events/ opens the event with that link.
        start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://events.example.com/events/n-ev-1")));
        assertEquals("n-ev-1", ((EventModel) waitForStart(EventDetailActivity.class).getParcelableExtra(AppUtils.EVENTMODEL)).getId());
    }

    @Test
    public void homeSearchSuggestsFromRoomAndTheShortcutsOpenDiscover() throws Exception {
        store("s1", "Desert Jazz Night");
        store("s2", "Jazz by the Creek");
        store("s3", "Food Festival");
        DashboardActivity activity = start(new Intent());
        HomeFragment home = (HomeFragment) shown(activity);

        home.searchView.setQuery("jazz", false);
        waitFor(() -> home.nearByResults.size() == 2);
        home.nearByAdapter.listener.onPositionClick(1);
        assertEquals(home.getString(R.string.events), PreferenceUtils.sharedInstance().getString(PREFS.EVENTSFROM));
        assertTrue(PreferenceUtils.sharedInstance().getString(PREFS.HOMESEARCHTEXT).contains("Jazz"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof DiscoverFragment);

        DashboardActivity second = start(new Intent());
        second.findViewById(R.id.tv_today).performClick();
        assertEquals(second.getString(R.string.today), PreferenceUtils.sharedInstance().getString(PREFS.DATEFILTER));
        assertEquals(String.valueOf(AppUtils.convertDateToUnixWithoutTime(
                        new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date()))),
                PreferenceUtils.sharedInstance().getString(PREFS.HOMEDATEFILTER));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(second) instanceof DiscoverFragment);
    }
}
