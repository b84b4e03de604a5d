/*
 * Drives the dashboard's Tickets tab under Robolectric. A guest's buy button leads to log-in.
 * After sign-in, the tab lists upcoming tickets, narrows them by search and opens detail screens
 * whose pager holds one page per seat. The past-tickets view and the refresh of an expired token
 * are checked the same way. After each bottom-bar or fragment change the main looper is idled, so
 * the shown fragment has been committed before the test reads it.
 */
package com.quavivio.v2.almerex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.ticket_detail.TicketDetailActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import app.obteria.ObteRiaFragment;
import app.tickets.TicketsFragment;

/** Tickets tab: my tickets, search, ticket detail with barcode, past tickets, a guest's buy button. */
public class TicketsJobTest extends com.quavivio.v2.almerex.AppTestBase {

    @org.junit.Before
    public void setUp() {
        // Shares the dashboard tests' setup, so both classes start from the same prepared state; a
        // throwaway DashboardJobsTest instance exists only to run it.
        new DashboardJobsTest().setUp();
    }

    private static TicketsFragment ticketsTab(DashboardActivity activity) {
        // Selecting the bottom-bar item only schedules the fragment change; idling the main looper
        // runs it, so the Tickets fragment is in place before the cast below.
        activity.bottomNavigation.setSelectedItemId(R.id.bottom_navigation_item_tickets);
        shadowOf(Looper.getMainLooper()).idle();
        return (TicketsFragment) DashboardJobsTest.shown(activity);
    }

    @Test
    public void signedInUserSeesSearchesAndOpensTicketsAndPastTickets() throws Exception {
        // No signIn has run yet, so this dashboard belongs to a guest and the buy button is
        // expected to start LoginActivity.
        ActivityController<DashboardActivity> guest = Robolectric.buildActivity(DashboardActivity.class).setup();
        TicketsFragment guestTab = ticketsTab(guest.get());
        guestTab.buyTicketsButton.performClick();
        DashboardJobsTest.waitForStart(LoginActivity.class);

        signIn("layla@example.com", "Layla123");
        DashboardJobsTest.store("ev-comedy-night", "Stand-up Comedy Night");
        // Back from the log-in screen, the tab loads the signed-in user's tickets.
        guest.pause().resume();
        // Polled on the fragment kept from the guest session, so the check tolerates a reload that
        // completes after resume() returns.
        waitFor(() -> guestTab.allTickets.size() == 2);

        // A freshly started dashboard gives a second Tickets tab that loads on its own,
        // independent of the guest instance.
        TicketsFragment tab = ticketsTab(DashboardJobsTest.start(new Intent()));
        // Upcoming tickets only: the seed's past concert is left out.
        waitFor(() -> tab.allTickets.size() == 2);
        // A search with no match shows the no-results layout; clearing it brings back the whole list.
        tab.searchView.setQuery("zz", false);
        assertEquals(View.VISIBLE, tab.searchResultLayout.getVisibility());
        assertEquals(View.GONE, tab.ticketsRecycler.getVisibility());
        // An empty query brings back the full list: 2 rows, matching the two upcoming tickets.
        tab.searchView.setQuery("", false);
        assertEquals(2, tab.ticketsAdapter.getItemCount());
        // "comedy" matches only the ticket stored above as Stand-up Comedy Night, so it ends up at
        // position 0.
        tab.searchView.setQuery("comedy", false);
        assertEquals(1, tab.ticketsAdapter.getItemCount());
        // Calls the adapter's listener directly, as a tap on row 0 would, so no list layout is
        // needed.
        tab.ticketsAdapter.listener.onTicketClick(0);
        Intent detail = DashboardJobsTest.waitForStart(TicketDetailActivity.class);
        // The whole ticket travels as a parcelable under "tickets"; its event name proves the
        // filtered row was opened, not the first of the unfiltered list.
        TicketsModel ticket = detail.getParcelableExtra("tickets");
        assertEquals("Stand-up Comedy Night", ticket.getEventName());

        ViewPager pager = pages(detail);
        // One pager page for this ticket, showing seat 4; a non-null barcode drawable shows that
        // an image was generated for the page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("4", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_seat_value)).getText().toString());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.iv_barcode)).getDrawable());

        // The past-tickets button swaps in ObteRiaFragment; the idle commits that swap before the
        // cast.
        tab.obteRiaButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ObteRiaFragment past = (ObteRiaFragment) DashboardJobsTest.shown((DashboardActivity) tab.getActivity());
        waitFor(() -> past.tickets.size() == 1);
        // showPast puts the adapter in its past-ticket mode; its single item is the past concert
        // that the upcoming list left out.
        assertTrue(past.adapter.showPast);
        assertEquals(1, past.adapter.getItemCount());
        // A past ticket opens its detail too: one page per seat, each with its barcode.
        past.adapter.listener.onTicketClick(0);
        ViewPager pastPages = pages(DashboardJobsTest.waitForStart(TicketDetailActivity.class));
        assertEquals(2, pastPages.getAdapter().getCount());
        // Page 0 carries transaction T-0907, and page 1 has its own barcode, so every seat page is
        // filled.
        assertEquals("T-0907", ((TextView) pastPages.getChildAt(0).findViewById(R.id.tv_transaction_value)).getText().toString());
        assertNotNull(((ImageView) pastPages.getChildAt(1).findViewById(R.id.iv_barcode)).getDrawable());

        // A signed-in user's buy button lists the events to buy from.
        DashboardActivity again = DashboardJobsTest.start(new Intent());
        // Now signed in, the same button switches the dashboard to DiscoverFragment instead of
        // starting LoginActivity.
        ticketsTab(again).buyTicketsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DashboardJobsTest.shown(again) instanceof DiscoverFragment);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheTicketsReloadAndARefusedRefreshShowsNoTickets() throws Exception {
        signIn("layla@example.com", "Layla123");
        // The access token is expired before the tab opens, so the two tickets only arrive if a
        // refresh succeeds and the load is retried.
        backend.expireAccessToken("layla@example.com");
        TicketsFragment tab = ticketsTab(DashboardJobsTest.start(new Intent()));
        waitFor(() -> tab.allTickets.size() == 2);
        assertEquals(View.VISIBLE, tab.ticketsScrollView.getVisibility());

        backend.expireAccessToken("layla@example.com");
        // Replacing the stored refresh token with one the backend doesn't know makes the refresh
        // fail.
        PreferenceUtils.sharedInstance().putString(PREFS.REFRESH_TOKEN, "unknown-refresh-token");
        TicketsFragment refused = ticketsTab(DashboardJobsTest.start(new Intent()));
        // A refused refresh leaves the empty state: the no-tickets layout shows, the list's scroll
        // view is hidden and no tickets are held.
        waitFor(() -> refused.noTicketsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.ticketsScrollView.getVisibility());
        assertEquals(0, refused.allTickets.size());
    }

    /** The detail screen the intent opens, with its pager laid out. */
    private static ViewPager pages(Intent detail) {
        TicketDetailActivity screen = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_ticket_detail);
        // ViewPager creates its page views while measuring, and Robolectric runs no layout pass
        // itself; without an exact 1080x1920 measure and layout, getChildAt would find no pages.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        return pager;
    }
}
