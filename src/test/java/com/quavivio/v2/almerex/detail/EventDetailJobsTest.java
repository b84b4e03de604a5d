/*
 * Runs the event detail screen and its neighbours under Robolectric against events stored in Room.
 * Covered are the detail text, the venue lookup, similar events, calendar add and remove, sharing,
 * the one-seller and several-seller buy flows, the nearby map with marker taps, navigation, and
 * the purchase and notification web views. Events start a day ahead, so they count as upcoming in
 * any run, and the detail screen gets each one as a parcelable extra. Static state that outlives a
 * test is reset before each one.
 */
package com.quavivio.v2.almerex.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.google.android.gms.maps.model.Marker;
import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.BrowserTicketPurchase.BrowserTicketPurchaseActivity;
import com.quavivio.v2.almerex.ui.dashboard.NavigateLocationActivity;
import com.quavivio.v2.almerex.ui.dashboard.NearByEventMapActivity;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.ui.notification.BrowserNotificationUrlActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

/** Event detail, nearby map and navigate, the purchase and notification browsers. */
public class EventDetailJobsTest extends AppTestBase {

    /**
     * Venue id that the detail screen resolves to POI_ADDRESS; the venue row is polled until that
     * address appears.
     */
    private static final String POI_ID = "poi-opera";
    private static final String POI_ADDRESS = "Sheikh Mohammed bin Rashid Blvd, Downtown Dubai";
    private static final String SELLER_LINK = "https://tickets.example.com/buy?show=1";
    /**
     * One day in seconds, because event dates are kept as epoch-second strings.
     */
    private static final long DAY = 24 * 3600;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A static flag, so a value set by an earlier test would otherwise carry into this one.
        AppUtils.REQUESTPURCHASETICEKTS = false;
        EventDetailActivity.adapterData.clear();   // static: the last screen's similar events
    }

    private static EventModel event(String id, String title, String type, String lat, String lng) {
        EventModel e = new EventModel();
        e.setId(id);
        e.setTitle(title);
        e.setDescription("About " + title);
        // Start is now plus one day and end two days after that, both in seconds (for example
        // now_s + 86400 and now_s + 259200), so the event is always current.
        long start = System.currentTimeMillis() / 1000 + DAY;
        e.setStartDate(String.valueOf(start));
        e.setEndDate(String.valueOf(start + 2 * DAY));
        // One type per event; the similar-events checks below rely on it, with e2 (film) listed
        // next to the film e1 and e3 (books) not.
        e.setTypes(new ArrayList<>(Arrays.asList(type)));
        e.setLatitude(lat);
        e.setLongitude(lng);
        // No sellers by default; tests replace this with one or several seller objects.
        e.setTickets("[]");
        e.seteTicketing("true");
        e.setTicketPrice("50 AED");
        return e;
    }

    private static String seller(String name, boolean available, String link) {
        // One seller as JSON text; "available" decides whether the seller list labels its button
        // buy or more-info, as the two-seller test checks.
        return "{\"id\":\"t-" + name + "\",\"ticketSeller\":\"" + name + "\",\"available\":" + available + ",\"showCode\":\"S1\","
                + "\"categoryCode\":\"C1\",\"buyNowLink\":\"" + link + "\",\"printPrice\":\"100 AED\",\"printTypeCode\":\"P\"}";
    }

    private static void store(EventModel... events) throws Exception {
        EventDaoImpl dao = (EventDaoImpl) EventsDatabase.getDatabase(RuntimeEnvironment.getApplication()).EventsDAO();
        // Inserts on a worker thread, because Room refuses the main thread, and waits on get() so
        // the rows exist before any activity starts.
        Executors.newSingleThreadExecutor().submit(() -> dao.insertionAdapter.insert(new ArrayList<>(Arrays.asList(events)))).get();
    }

    private static Intent detailIntent(EventModel e) {
        // The event travels as a parcelable under AppUtils.EVENTMODEL, the same key the map and
        // the similar cards use when they open a detail.
        return new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra(AppUtils.EVENTMODEL, e);
    }

    @Test
    public void detailShowsDatesVenueSimilarEventsAndItsActions() throws Exception {
        EventModel e = event("e1", "Gulf Film Festival", "film", "25.20", "55.27");
        e.setVenue(POI_ID);
        e.setOnlineTicket("https://tickets.example.com/event/1");
        e.setTickets("[" + seller("Seller A", true, SELLER_LINK) + "]");
        store(e, event("e2", "Cinema Under the Stars", "film", "25.10", "55.20"), event("e3", "Book Fair", "books", "25.00", "55.10"));

        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detailIntent(e)).setup().get();
        // The date line is the start and the end, each formatted with the list date format, joined
        // by " - ".
        assertEquals(AppUtils.getFomattedDate(e.getStartDate(), AppUtils.EVENTLISTFORMATDATE) + " - "
                + AppUtils.getFomattedDate(e.getEndDate(), AppUtils.EVENTLISTFORMATDATE), activity.dateText.getText().toString());
        // With a single seller the footer reads the buy-now label.
        assertEquals(app.getString(R.string.buynow_txt), activity.buyTicketText.getText().toString());
        // The venue and the similar events load asynchronously, so both are polled; adapterData
        // ends up holding only e2, the other film event.
        waitFor(() -> POI_ADDRESS.equals(activity.venueText.getText().toString()));
        waitFor(() -> EventDetailActivity.adapterData.size() == 1);
        assertEquals("Cinema Under the Stars", ((EventModel) EventDetailActivity.adapterData.get(0)).getTitle());

        // With both calendar permissions granted, a tap inserts straight into the calendar
        // provider, and the first recorded insert carries the event's title.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity.findViewById(R.id.iv_calender_tool).performClick();
        assertEquals("Gulf Film Festival", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(CalendarContract.Events.TITLE));

        activity.findViewById(R.id.iv_export_tool).performClick();
        // Sharing starts a chooser, so the real ACTION_SEND intent is nested under EXTRA_INTENT;
        // its text is the title, a newline, then the resolved venue address.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Gulf Film Festival\n" + POI_ADDRESS));

        // With exactly one seller, the footer skips the list and opens the purchase browser on
        // that seller's buyNowLink, not on the event's onlineTicket link.
        activity.findViewById(R.id.footer).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserTicketPurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(SELLER_LINK, buy.getStringExtra(AppUtils.EXTRA_INIT_URL));
    }

    @Test
    public void severalSellersOpenTheirListAndEachBuysWithItsOwnLink() {
        EventModel e = event("s1", "Opera Gala Night", "concert", "25.21", "55.27");
        e.setTickets("[" + seller("Seller A", true, SELLER_LINK) + "," + seller("Seller B", false, "https://b.example.com/info") + "]");
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detailIntent(e)).setup().get();
        activity.findViewById(R.id.footer).performClick();
        // Two sellers make the footer show the seller list instead of opening a browser.
        assertEquals(View.VISIBLE, activity.sellersLayout.getVisibility());
        RecyclerView sellers = activity.sellerRecycler;
        // Laid out by hand so the RecyclerView binds its holders; findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        sellers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        sellers.layout(0, 0, 1080, 400);
        TextView buyB = sellers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_buy);
        // Seller B is unavailable, so its button reads more-info, yet a tap still opens Seller B's
        // own link.
        assertEquals(app.getString(R.string.more_info), buyB.getText().toString());
        buyB.performClick();
        assertEquals("https://b.example.com/info", shadowOf(activity).getNextStartedActivity().getStringExtra(AppUtils.EXTRA_INIT_URL));
    }

    @Test
    public void nearbyMapShowsStoredEventsAndAMarkerOpensTheEvent() throws Exception {
        // n3 has no coordinates, so only two of the three stored events become markers.
        store(event("n1", "Harbour Concert", "music", "25.21", "55.28"), event("n2", "Desert Run", "sport", "25.30", "55.40"),
                event("n3", "Online Talk", "talk", "", ""));
        // Grants location permissions and feeds one network-provider fix at 25.20, 55.27, which
        // the map activity takes as the user's position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(25.20);
        here.setLongitude(55.27);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.simulateLocation(here);

        NearByEventMapActivity map = Robolectric.buildActivity(NearByEventMapActivity.class).setup().get();
        // Advances the main looper by 100 ms so that delayed posts from the map's setup run before
        // the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> map.markerEvents.size() == 2);
        // Before any tap, the card shows Harbour Concert.
        assertEquals("Harbour Concert", map.nameView.getText().toString());
        tapMarker(map, "Desert Run");
        assertEquals("Desert Run", map.nameView.getText().toString());
        // Tapping the highlighted marker again keeps one marker an event.
        tapMarker(map, "Desert Run");
        assertEquals(2, map.markerEvents.size());
        // The card's view button opens the detail of the last tapped marker's event, n2.
        map.findViewById(R.id.viewItem).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n2", ((EventModel) open.getParcelableExtra(AppUtils.EVENTMODEL)).getId());

        NavigateLocationActivity navigate = Robolectric.buildActivity(NavigateLocationActivity.class,
                new Intent(app, NavigateLocationActivity.class).putExtra("key", "Desert Run").putExtra("id", "n2")
                        .putExtra("lat", "25.30").putExtra("lng", "55.40")).setup().get();
        navigate.findViewById(R.id.tv_get_direction).performClick();
        // The lat/lng extras are parsed as doubles, so "25.30" and "55.40" appear as 25.3 and 55.4
        // in the navigation URI.
        assertEquals("google.navigation:q=25.3,55.4", shadowOf(navigate).getNextStartedActivity().getData().toString());
    }

    /**
     * Finds a marker by its event's title: each child of the map fragment's view carries its
     * Marker as a tag, which markerEvents maps to an event. Children with no mapped event are
     * skipped, and only the first match is clicked. Every child's tag must be a Marker, or the
     * cast fails.
     */
    private static void tapMarker(NearByEventMapActivity map, String title) {
        ViewGroup mapView = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.current_location).getView();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View marker = mapView.getChildAt(i);
            EventModel shown = map.markerEvents.get((Marker) marker.getTag());
            if (shown != null && shown.getTitle().equals(title)) {
                marker.performClick();
                break;
            }
        }
    }

    @Test
    public void purchaseSuccessShowsTheDialogAndTheNotificationBrowserCancels() throws Exception {
        EventModel e = event("p1", "Opera Gala", "music", "25.20", "55.27");
        ActivityController<EventDetailActivity> detail = Robolectric.buildActivity(EventDetailActivity.class, detailIntent(e)).setup();
        // Opens the seller browser the way the app does, then builds that activity from the intent
        // the detail screen started.
        AppUtils.goToTicketSellerBrowserFragment(e, SELLER_LINK, detail.get());
        BrowserTicketPurchaseActivity browser = Robolectric.buildActivity(BrowserTicketPurchaseActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().get();
        WebView web = browser.webView;
        // The assertion only requires the loaded URL to begin with the seller link; anything
        // appended after it is allowed.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(SELLER_LINK));
        // The web view client is handed the vd-call URL ending in "done" directly, and the browser
        // finishes in response.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "vd-call:4/done");
        assertTrue(browser.isFinishing());

        // The success dialog comes up when the detail screen is paused and resumed; its close
        // button dismisses it.
        detail.pause().resume();
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.tv_close).performClick();
        assertTrue(!success.isShowing());

        BrowserNotificationUrlActivity notification = Robolectric.buildActivity(BrowserNotificationUrlActivity.class,
                new Intent(app, BrowserNotificationUrlActivity.class).putExtra(AppUtils.EXTRA_INIT_URL, "https://events.example.com/offer")
                        .putExtra(AppUtils.EXTRA_TITLE, "Offer")).setup().get();
        // The notification browser loads its URL extra and shows its title extra in the top bar.
        assertEquals("https://events.example.com/offer", shadowOf(notification.webView).getLastLoadedUrl());
        assertEquals("Offer", ((TextView) notification.findViewById(R.id.txtTopTitle)).getText().toString());
        // A vd-call URL ending in "cancel" shows the offer-canceled toast and finishes the
        // activity.
        shadowOf(notification.webView).getWebViewClient().shouldOverrideUrlLoading(notification.webView, "vd-call:1/cancel");
        assertEquals(app.getString(R.string.offer_canceled_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(notification.isFinishing());
    }

    @Test
    public void calendarAsksPermissionThenAddsAndASecondTapRemoves() {
        EventModel e = event("c1", "Jazz by the Creek", "music", "25.20", "55.27");
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detailIntent(e)).setup().get();
        activity.findViewById(R.id.iv_calender_tool).performClick();
        // Without permission, the tap only requests it, with request code 3, and inserts nothing.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The test delivers the grant itself by calling onRequestPermissionsResult with code 3 and
        // the activity's PERMISSION_CALENDAR array; that callback performs the insert.
        activity.onRequestPermissionsResult(3, EventDetailActivity.PERMISSION_CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        // The saved-calendar preference now lists the event id "c1".
        assertTrue(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.CALENDER_SAVED).contains("c1"));

        // The second tap takes the removal path: no new insert is recorded, and "c1" leaves the
        // saved list.
        activity.findViewById(R.id.iv_calender_tool).performClick();
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertTrue(!PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.CALENDER_SAVED).contains("c1"));
    }

    @Test
    public void unknownVenueHidesTheRowAndASimilarCardBuysOrOpens() throws Exception {
        EventModel e = event("u1", "Street Film Night", "film", "25.20", "55.27");
        // A venue id that resolves to no address.
        e.setVenue("poi-nowhere");
        EventModel similar = event("u2", "Drive-in Classics", "film", "25.10", "55.20");
        similar.setOnlineTicket("https://tickets.example.com/drive-in");
        store(e, similar);
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detailIntent(e)).setup().get();
        // Polls for both async results together: the location row hidden, and u2 as the only
        // similar event.
        waitFor(() -> activity.locationLayout.getVisibility() == View.GONE && EventDetailActivity.adapterData.size() == 1
                && "u2".equals(EventDetailActivity.adapterData.get(0).getId()));

        RecyclerView similarList = activity.similarRecycler;
        similarList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        similarList.layout(0, 0, 1080, 800);
        View card = similarList.findViewHolderForAdapterPosition(0).itemView;
        // The similar card's buy button opens the purchase browser on that event's onlineTicket
        // link.
        card.findViewById(R.id.tv_buy_ticket).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserTicketPurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("https://tickets.example.com/drive-in", buy.getStringExtra(AppUtils.EXTRA_INIT_URL));
        // A tap elsewhere on the card opens u2's own detail screen.
        card.performClick();
        assertEquals("u2", ((EventModel) shadowOf(activity).getNextStartedActivity().getParcelableExtra(AppUtils.EVENTMODEL)).getId());
    }

    @Test
    public void notificationBrowserOfflineAsksAgainThenLoadsWhenBackOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept before it is cleared, so the same object can be
        // restored later to bring the device back online.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BrowserNotificationUrlActivity browser = Robolectric.buildActivity(BrowserNotificationUrlActivity.class,
                new Intent(app, BrowserNotificationUrlActivity.class).putExtra(AppUtils.EXTRA_INIT_URL, "https://events.example.com/news")
                        .putExtra(AppUtils.EXTRA_TITLE, "News")).setup().get();
        // Offline, nothing is loaded and an alert dialog is shown instead.
        assertEquals(null, shadowOf(browser.webView).getLastLoadedUrl());
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying while still offline replaces the alert with a new one, a different dialog that
        // is showing once the looper has run.
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != offline && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, retry loads the original URL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://events.example.com/news", shadowOf(browser.webView).getLastLoadedUrl());
    }
}
