/*
 * Drives the Discover tab and the filter screen from a full dashboard start, which syncs eight
 * events into Room. Each test then reaches Discover by a different way in: home's see-all and more
 * links, the bottom bar, the Today shortcut, or a category notification. Each checks which event
 * ids the list shows. Shared helpers run Room work on a worker thread (db), lay out a RecyclerView
 * so a position has a bound view (row) and flush the main looper after fragment switches (idle).
 * Filters persist in PreferenceUtils, so the tests read and reset them there.
 */
package com.quavivio.v2.almerex.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.google.gson.Gson;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.filter.FilterActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.ui.list.SearchTagsViewHolder;

/** The Discover tab and the filter screen, from the app's start against the stub backend. */
public class DiscoverJobsTest extends AppTestBase {

    /** The dashboard started as the launcher does; it syncs the backend's events into Room. */
    static DashboardActivity startApp() {
        // FAVOURITESLIST is written as the "-1" sentinel before the dashboard starts.
        PreferenceUtils.sharedInstance().putString(PREFS.FAVOURITESLIST, "-1");
        // The "home" key extra starts the dashboard on the home tab.
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("key", "home")).setup().get();
        // Blocks until the sync has written all eight events, so each test starts with the full
        // table.
        waitFor(() -> stored().size() == 8);
        return dash;
    }

    /**
     * Runs Room work off the main thread and waits; any failure, including one thrown inside the
     * work, becomes an AssertionError, so callers need no throws clause.
     */
    static <T> T db(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<EventModel> stored() {
        EventDaoImpl dao = (EventDaoImpl) EventsDatabase.getDatabase(RuntimeEnvironment.getApplication()).EventsDAO();
        return db(() -> dao.queryEvents(new SimpleSQLiteQuery("SELECT * FROM events_table")));
    }

    /**
     * Selecting a bottom-bar item only schedules the fragment change; idle() runs it, so the next
     * lookup sees the new fragment.
     */
    static void nav(DashboardActivity dash, int item) {
        ((BottomNavigationView) dash.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DiscoverFragment discover(DashboardActivity dash) {
        // Idles first so that a pending switch into Discover has committed; the cast fails if
        // another fragment is in the container.
        idle();
        return (DiscoverFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The view of a list row, scrolled into place. */
    static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays out at 1080x1920 because Robolectric runs no layout pass
        // itself; without it findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> ids(List<EventModel> events) {
        List<String> ids = new ArrayList<>();
        for (EventModel e : events) ids.add(e.getId());
        return ids;
    }

    @Test
    public void discoverModesLoadMoreSearchAndChipRemoval() {
        DashboardActivity dash = startApp();

        // Home's "see all" opens the featured mode: every event, the featured ones first in rank order.
        dash.findViewById(R.id.tv_see_all).performClick();
        DiscoverFragment featured = discover(dash);
        // Eight events in all, the featured three first.
        waitFor(() -> featured.eventListAdapter.events.size() == 8);
        assertEquals(List.of("ev-opera-gala", "ev-food-festival", "ev-art-week"), ids(featured.eventListAdapter.events).subList(0, 3));
        // Back to home, where the more-recommended link is.
        nav(dash, R.id.bottom_navigation_item_home);

        // Home's "more" link opens the recommended mode: only the recommended events, in rank order.
        dash.findViewById(R.id.tv_more_recommended).performClick();
        DiscoverFragment recommended = discover(dash);
        waitFor(() -> recommended.eventListAdapter.events.size() == 3);
        assertEquals(List.of("ev-food-festival", "ev-desert-run", "ev-comedy-night"), ids(recommended.eventListAdapter.events));

        // A search narrows to the matching event; removing its chip brings the recommended list back.
        recommended.searchView.setQuery("comedy", false);
        // Suggestions fill asynchronously; the matching title must be in searchTexts before row 0
        // of the suggestions can be tapped.
        waitFor(() -> recommended.searchTexts.contains("Stand-up Comedy Night"));
        row(recommended.searchRecyclerView, 0).performClick();
        waitFor(() -> ids(recommended.eventListAdapter.events).equals(List.of("ev-comedy-night")));
        // Row 0 of the event list is the header holding the filter chips; chip 0 here is the
        // search term.
        SearchTagsViewHolder header = (SearchTagsViewHolder) recommended.featuredRecyclerView.getChildViewHolder(row(recommended.featuredRecyclerView, 0));
        header.tagsFlowLayout.getChildAt(0).findViewById(R.id.imv_remove).performClick();
        assertEquals(3, recommended.eventListAdapter.events.size());

        // The bar's Discover lists every event: 10 at first, all after "load more".
        List<EventModel> more = stored();
        for (EventModel e : more) e.setId(e.getId() + "-2");
        EventDaoImpl dao = (EventDaoImpl) EventsDatabase.getDatabase(RuntimeEnvironment.getApplication()).EventsDAO();
        db(() -> { dao.insertionAdapter.insert(more); return null; });
        // Switching away and back gives a fresh Discover that reloads from the table.
        nav(dash, R.id.bottom_navigation_item_home);
        nav(dash, R.id.bottom_navigation_item_discover);
        DiscoverFragment all = discover(dash);
        waitFor(() -> all.allEvents.size() == 16);
        // Only the first page of 10 is shown at first.
        assertEquals(10, all.eventListAdapter.events.size());
        // The last adapter row holds the more button; one tap shows all 16.
        row(all.featuredRecyclerView, all.eventListAdapter.getItemCount() - 1).findViewById(R.id.tv_more).performClick();
        assertEquals(16, all.eventListAdapter.events.size());
    }

    @Test
    public void filterByDatePriceCategoryAndNearbySortThenClear() {
        DashboardActivity dash = startApp();
        nav(dash, R.id.bottom_navigation_item_discover);
        DiscoverFragment fragment = discover(dash);
        waitFor(() -> fragment.allEvents.size() == 8);

        // The price button starts FilterActivity for a result; the test builds that activity from
        // the recorded intent and hands the result back itself.
        fragment.priceButton.performClick();
        Intent open = shadowOf(dash).getNextStartedActivityForResult().intent;
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class, open).setup();
        FilterActivity filter = controller.get();
        // Date: days 2 to 13 from today; price AED 50 - 500; categories "music" and "sports" from graphql/interest;
        // sort nearby. Each filter drops an event the others keep (jazz, opera, comedy).
        Calendar day = Calendar.getInstance();
        // The range is two picks: today + 2, then 11 days later, which is today + 13.
        day.add(Calendar.DAY_OF_MONTH, 2);
        filter.findViewById(R.id.imgPlusDate).performClick();
        filter.calendarView.pick(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 11);
        filter.calendarView.pick(day.getTime());
        filter.priceRangeSeekBar.setCurrentValues(50, 500);
        filter.findViewById(R.id.imgPlusCategory).performClick();
        // Categories load asynchronously; all eight tags must be there before a row is tapped.
        waitFor(() -> filter.tagList.size() == 8);
        int sports = 0;
        while (!filter.tagList.get(sports).getId().equals("tag-sports")) sports++;
        row(filter.tagsRecyclerView, sports).performClick();
        // Row 0 is the second pick, asserted next to be tag-music.
        row(filter.tagsRecyclerView, 0).performClick();
        assertEquals("tag-music", filter.tagList.get(0).getId());
        filter.findViewById(R.id.imgPlusSortBy).performClick();
        filter.nearbyText.performClick();
        filter.findViewById(R.id.tv_apply).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // The result is handed to the dashboard with the original intent, because Robolectric does
        // not route it back on its own.
        shadowOf(dash).receiveResult(open, Activity.RESULT_OK, null);
        // Only the desert run passes date, price, category and nearby sort together.
        waitFor(() -> ids(fragment.eventListAdapter.events).equals(List.of("ev-desert-run")));
        assertEquals(5, fragment.selectedFilters.size());

        // Clear on the filter screen resets each stored filter.
        fragment.dateButton.performClick();
        FilterActivity again = Robolectric.buildActivity(FilterActivity.class, shadowOf(dash).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> again.tagList.size() == 8);
        // Each clear button writes the "-1" sentinel back to its stored filter, as the loop below
        // checks.
        for (int id : new int[]{R.id.tv_clear_date, R.id.tv_clear_price, R.id.tv_clear_category, R.id.tv_clear_sort_by}) {
            again.findViewById(id).performClick();
        }
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        for (String key : new String[]{PREFS.DATEFILTER, PREFS.PRICEFILTER, PREFS.CATEGORYFILTER, PREFS.SORTBYFILTER}) {
            assertEquals("-1", prefs.getString(key));
        }
        // The sports tag, selected on the first visit, now reads unselected.
        assertFalse(again.tagList.get(sports).isSelected());
    }

    /** The header row of the Discover list: title, filter chips and the no-data block. */
    static SearchTagsViewHolder header(DiscoverFragment fragment) {
        // Row 0 of the Discover list is always the header holder, so it is laid out and cast.
        return (SearchTagsViewHolder) fragment.featuredRecyclerView.getChildViewHolder(row(fragment.featuredRecyclerView, 0));
    }

    static String chip(SearchTagsViewHolder header, int i) {
        // Reads the label of the chip at position i in the header's flow layout.
        return ((TextView) header.tagsFlowLayout.getChildAt(i).findViewById(R.id.txt_service)).getText().toString();
    }

    @Test
    public void todayShortcutKeepsTodaysEventsItsChipClearsBothDatesAndANoMatchSearchShowsNoData() {
        DashboardActivity dash = startApp();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();

        // Home's Today shortcut: Discover keeps only the event running today (-2..+8 days).
        dash.findViewById(R.id.tv_today).performClick();
        DiscoverFragment fragment = discover(dash);
        // The Today shortcut keeps only ev-food-festival; the wait also needs all eight events
        // loaded, so the narrowing is seen on the full set.
        waitFor(() -> fragment.allEvents.size() == 8 && ids(fragment.eventListAdapter.events).equals(List.of("ev-food-festival")));
        assertEquals(dash.getString(R.string.today), chip(header(fragment), 0));

        // Its chip resets the home date and the date filter; every event is listed again.
        header(fragment).tagsFlowLayout.getChildAt(0).findViewById(R.id.imv_remove).performClick();
        waitFor(() -> fragment.eventListAdapter.events.size() == 8);
        // Removing the chip returns both HOMEDATEFILTER and DATEFILTER to the "-1" sentinel.
        assertEquals("-1", prefs.getString(PREFS.HOMEDATEFILTER));
        assertEquals("-1", prefs.getString(PREFS.DATEFILTER));

        // A submitted search that matches nothing empties the list and shows the no-data block under its chip.
        fragment.searchView.setQuery("zzqx", true);
        // The list is empty, and showSecondBlock tells the adapter to draw the header's no-data
        // block.
        waitFor(() -> fragment.eventListAdapter.events.isEmpty() && fragment.eventListAdapter.showSecondBlock);
        assertEquals(View.VISIBLE, header(fragment).noDataLayout.getVisibility());
    }

    @Test
    public void notificationCategoryOpensDiscoverOnThatCategoryOnce() {
        // The interests as the app caches them (TAGS_OBJECT) give the chip names.
        TagsModel sports = new TagsModel("", "4", "tag-sports", "Sports", 0);
        TagsModel comedy = new TagsModel("", "7", "tag-comedy", "Comedy", 0);
        PreferenceUtils.sharedInstance().putString(PREFS.TAGS_OBJECT, new Gson().toJson(List.of(sports, comedy)));
        PreferenceUtils.sharedInstance().putString(PREFS.FAVOURITESLIST, "-1");
        // A notification-style start: type Category, with vid naming the two tag ids to filter on.
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DashboardActivity.class).putExtra("key", "home").putExtra("notify", "1").putExtra("title", "Weekend").putExtra("type", "Category")
                .putExtra("message", "New events").putExtra("vurl", "").putExtra("nid", "9").putExtra("vid", "tag-sports,tag-comedy")).setup().get();
        waitFor(() -> stored().size() == 8);
        // Every shown dialog is searched for the events button, and tapping it is what opens
        // Discover.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_events) != null) dialog.findViewById(R.id.tv_events).performClick();
        }

        DiscoverFragment fragment = discover(dash);
        // Three events match the two categories; containsAll plus the size check accepts them in
        // any order.
        waitFor(() -> ids(fragment.eventListAdapter.events).containsAll(List.of("ev-desert-run", "ev-kite-day", "ev-comedy-night"))
                && fragment.eventListAdapter.events.size() == 3);
        assertEquals(List.of("Sports", "Comedy"), fragment.selectedFilters);
        // The notification's categories are used once: the next Discover opens on all events.
        assertEquals(dash.getString(R.string.events), PreferenceUtils.sharedInstance().getString(PREFS.EVENTSFROM));
        assertEquals("-1", PreferenceUtils.sharedInstance().getString(PREFS.CATEGORYIDS));
    }
}
