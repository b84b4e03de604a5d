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

import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.ticket_detail.TicketDetailActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import api.RetrofitClient;
import app.obteria.ObteRiaFragment;
import app.tickets.TicketsFragment;

/** J25 Tickets tab: my tickets, search, ticket detail with barcode, past tickets, a guest's buy button. */
public class TicketsJobTest extends com.quavivio.v2.almerex.AppTestBase {

    @org.junit.Before
    public void setUp() {
        new DashboardJobsTest().setUp();
    }

    private static TicketsFragment ticketsTab(DashboardActivity activity) {
        activity.bottomNavigation.setSelectedItemId(R.id.bottom_navigation_item_tickets);
        shadowOf(Looper.getMainLooper()).idle();
        return (TicketsFragment) DashboardJobsTest.shown(activity);
    }

    @Test
    public void signedInUserSeesSearchesAndOpensTicketsAndPastTickets() throws Exception {
        TicketsFragment guestTab = ticketsTab(DashboardJobsTest.start(new Intent()));
        guestTab.buyTicketsButton.performClick();
        DashboardJobsTest.waitForStart(LoginActivity.class);

        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("client_id", "almerex_app");
        form.put("client_secret", "almerex_app_secret");
        form.put("scope", "openid profile offline_access api");
        form.put("username", "layla@example.com");
        form.put("password", "Layla123");
        JsonObject token = RetrofitClient.getClient().create(UserApi.class).passwordLogin(form).execute().body();
        PreferenceUtils.sharedInstance().putString(PREFS.ACCESS_TOKEN, token.get("access_token").getAsString());
        PreferenceUtils.sharedInstance().putString(PREFS.USER_OBJECT, "{\"firstName\":\"Layla\",\"email\":\"layla@example.com\"}");
        DashboardJobsTest.store("ev-comedy-night", "Stand-up Comedy Night");

        TicketsFragment tab = ticketsTab(DashboardJobsTest.start(new Intent()));
        // Upcoming tickets only: the seed's past concert is left out.
        waitFor(() -> tab.allTickets.size() == 2);
        tab.searchView.setQuery("comedy", false);
        assertEquals(1, tab.ticketsAdapter.getItemCount());
        tab.ticketsAdapter.listener.onTicketClick(0);
        Intent detail = DashboardJobsTest.waitForStart(TicketDetailActivity.class);
        TicketsModel ticket = detail.getParcelableExtra("tickets");
        assertEquals("Stand-up Comedy Night", ticket.getEventName());

        TicketDetailActivity detailScreen = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
        ViewPager pager = detailScreen.findViewById(R.id.vp_ticket_detail);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("4", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_seat_value)).getText().toString());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.iv_barcode)).getDrawable());

        tab.obteRiaButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ObteRiaFragment past = (ObteRiaFragment) DashboardJobsTest.shown((DashboardActivity) tab.getActivity());
        waitFor(() -> past.tickets.size() == 1);
        assertTrue(past.adapter.showPast);
        assertEquals(1, past.adapter.getItemCount());
    }
}
