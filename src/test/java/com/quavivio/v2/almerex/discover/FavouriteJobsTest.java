package com.quavivio.v2.almerex.discover;

import static com.quavivio.v2.almerex.discover.DiscoverJobsTest.discover;
import static com.quavivio.v2.almerex.discover.DiscoverJobsTest.nav;
import static com.quavivio.v2.almerex.discover.DiscoverJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FavouriteFragment;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import app.home.ui.HomeFragment;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import api.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Favourites: add from Discover, Event detail and Home, remove on the Favourite tab, token refresh, guest to login. */
public class FavouriteJobsTest extends AppTestBase {

    /** A new account, signed in as the app stores a login: tokens and the user object. */
    private static String signedInUser() throws Exception {
        String email = newAccount();
        signIn(email, PASSWORD);
        return email;
    }

    @Test
    public void addAndRemoveFavouritesEverywhereWithTokenRefreshAndGuestLogin() throws Exception {
        String email = signedInUser();
        DashboardActivity dash = DiscoverJobsTest.startApp();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        waitFor(() -> "[]".equals(prefs.getString(PREFS.FAVOURITESLIST)));

        // Home: the first featured event's heart, sent with a stale token that is refreshed and the call retried.
        prefs.putString(PREFS.ACCESS_TOKEN, "expired-token");
        HomeFragment home = (HomeFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> home.featuredEvents.size() > 0);
        String featured = home.featuredEvents.get(0).getId();
        row(home.featuredRecycler, 0).findViewById(R.id.iv_selection).performClick();
        waitFor(() -> backend.favourites(email).equals(List.of(featured)));

        nav(dash, R.id.bottom_navigation_item_discover);
        DiscoverFragment discover = discover(dash);
        waitFor(() -> discover.allEvents.size() == 8);
        String first = discover.eventListAdapter.events.get(0).getId();
        row(discover.featuredRecyclerView, 1).findViewById(R.id.iv_selection).performClick();
        waitFor(() -> backend.favourites(email).equals(List.of(featured, first)));
        waitFor(() -> prefs.getString(PREFS.FAVOURITESLIST).contains(first));

        // Event detail's heart adds the second event.
        Bundle extras = new Bundle();
        extras.putParcelable(AppUtils.EVENTMODEL, discover.eventListAdapter.events.get(1));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(dash, EventDetailActivity.class).putExtras(extras)).setup().get();
        detail.findViewById(R.id.iv_favourite_tool).performClick();
        String second = discover.eventListAdapter.events.get(1).getId();
        waitFor(() -> backend.favourites(email).equals(List.of(featured, first, second)));
        waitFor(() -> prefs.getString(PREFS.FAVOURITESLIST).contains(second));

        // The Favourite tab lists the three first; removing one there removes it on the backend.
        nav(dash, R.id.bottom_navigation_item_favourite);
        FavouriteFragment favourites = (FavouriteFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> favourites.favouriteEvents.size() == 3 && favourites.adapter.events.size() > 3);
        String removed = ((EventModel) favourites.adapter.events.get(0)).getId();
        row(favourites.recyclerView, 0).findViewById(R.id.iv_selection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> backend.favourites(email).size() == 2 && !backend.favourites(email).contains(removed));
        waitFor(() -> !prefs.getString(PREFS.FAVOURITESLIST).contains(removed));

        // A guest who taps a heart is sent to log in.
        prefs.putString(PREFS.USER_OBJECT, "-1");
        nav(dash, R.id.bottom_navigation_item_discover);
        DiscoverFragment guest = discover(dash);
        waitFor(() -> guest.allEvents.size() == 8);
        row(guest.featuredRecyclerView, 1).findViewById(R.id.iv_selection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_up_or_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dash.getString(R.string.favourite), prefs.getString(PREFS.ISFROMLOGIN));
    }

    /** Favourites the signed-in user already has on the backend (added on another device). */
    private static void addOnBackend(String... ids) throws Exception {
        RetrofitClient.getClient().create(UserApi.class).addFav("Bearer " + PreferenceUtils.sharedInstance().getString(PREFS.ACCESS_TOKEN),
                RequestBody.create(MediaType.parse("application/graphql"),
                        "mutation{addFavourites(eventIds:" + new com.google.gson.Gson().toJson(ids) + "){id}}")).execute();
    }

    @Test
    public void favouriteTabRecommendsWithoutFavouritesThenSearchesTheUsersFavourites() throws Exception {
        // A guest has no favourites: the tab shows the recommended events under their title, with no "discover more".
        DashboardActivity dash = DiscoverJobsTest.startApp();
        // A stored favourite whose id holds a shown event's id does not mark that event on Home.
        PreferenceUtils.sharedInstance().putString(PREFS.FAVOURITESLIST, "[\"ev-opera-gala-vip\"]");
        nav(dash, R.id.bottom_navigation_item_discover);
        nav(dash, R.id.bottom_navigation_item_home);
        HomeFragment home = (HomeFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> home.featuredEvents.size() > 0);
        assertEquals(false, row(home.featuredRecycler, 0).findViewById(R.id.iv_selection).getTag());
        PreferenceUtils.sharedInstance().putString(PREFS.FAVOURITESLIST, "-1");
        nav(dash, R.id.bottom_navigation_item_favourite);
        FavouriteFragment guest = (FavouriteFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> guest.adapter.events.size() == 4);
        assertEquals("", ((EventModel) guest.adapter.events.get(0)).getId());
        assertEquals(View.GONE, guest.discoverMoreText.getVisibility());

        // The user signs in; Home loads the favourites from the backend, the tab lists them first and 4 of the 6 others.
        signedInUser();
        addOnBackend("ev-opera-gala", "ev-food-festival");
        nav(dash, R.id.bottom_navigation_item_home);
        waitFor(() -> PreferenceUtils.sharedInstance().getString(PREFS.FAVOURITESLIST).contains("ev-opera-gala"));
        nav(dash, R.id.bottom_navigation_item_favourite);
        FavouriteFragment tab = (FavouriteFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> tab.favouriteEvents.size() == 2 && tab.adapter.events.size() == 7);
        assertEquals(View.VISIBLE, tab.discoverMoreText.getVisibility());

        // The search looks only at the favourites' titles; no match shows the empty result; clearing it brings the list back.
        tab.searchView.setQuery("opera", false);
        assertEquals(List.of("ev-opera-gala"), DiscoverJobsTest.ids(tab.adapter.events));
        tab.searchView.setQuery("desert", true);
        assertEquals(View.VISIBLE, tab.searchResultLayout.getVisibility());
        assertEquals(View.GONE, tab.recyclerView.getVisibility());
        tab.searchView.setQuery("", false);
        waitFor(() -> tab.adapter.events.size() == 7);
        assertEquals(View.VISIBLE, tab.recyclerView.getVisibility());

        // "Discover more" lists every other event under the favourites.
        tab.discoverMoreText.performClick();
        assertEquals(9, tab.adapter.events.size());
        assertEquals(View.GONE, tab.discoverMoreText.getVisibility());
    }

    @Test
    public void discoverHeartOfflineAsksForTheNetworkAndAFailedTokenRefreshSavesNothing() throws Exception {
        String email = signedInUser();
        DashboardActivity dash = DiscoverJobsTest.startApp();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        waitFor(() -> "[]".equals(prefs.getString(PREFS.FAVOURITESLIST)));
        nav(dash, R.id.bottom_navigation_item_discover);
        DiscoverFragment discover = discover(dash);
        waitFor(() -> discover.allEvents.size() == 8);

        // Offline: the no-internet dialog, and nothing is sent.
        ConnectivityManager network = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        row(discover.featuredRecyclerView, 1).findViewById(R.id.iv_selection).performClick();
        assertEquals(dash.getString(R.string.no_internet_message),
                String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));

        // Online with an expired token whose refresh is refused: the call is not retried, the progress closes, nothing is saved.
        shadowOf(network).setActiveNetworkInfo(online);
        backend.expireAccessToken(email);
        prefs.putString(PREFS.REFRESH_TOKEN, "revoked");
        row(discover.featuredRecyclerView, 1).findViewById(R.id.iv_selection).performClick();
        assertTrue(discover.progressDialog.isShowing());
        waitFor(() -> !discover.progressDialog.isShowing());
        assertEquals(List.of(), backend.favourites(email));
        assertEquals("[]", prefs.getString(PREFS.FAVOURITESLIST));
    }

    @Test
    public void removingFromHomeDiscoverAndEventDetailEachRemovesOnTheBackend() throws Exception {
        String email = signedInUser();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        addOnBackend("ev-opera-gala", "ev-jazz-creek", "ev-kite-day");
        DashboardActivity dash = DiscoverJobsTest.startApp();
        waitFor(() -> prefs.getString(PREFS.FAVOURITESLIST).contains("ev-kite-day"));

        // Home: the featured opera gala's filled heart, confirmed.
        HomeFragment home = (HomeFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> home.featuredEvents.size() > 0);
        assertEquals("ev-opera-gala", home.featuredEvents.get(0).getId());
        row(home.featuredRecycler, 0).findViewById(R.id.iv_selection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> backend.favourites(email).equals(List.of("ev-jazz-creek", "ev-kite-day")));

        // Discover: the first event (the past jazz night), confirmed.
        nav(dash, R.id.bottom_navigation_item_discover);
        DiscoverFragment discover = discover(dash);
        waitFor(() -> discover.allEvents.size() == 8);
        assertEquals("ev-jazz-creek", discover.eventListAdapter.events.get(0).getId());
        row(discover.featuredRecyclerView, 1).findViewById(R.id.iv_selection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> backend.favourites(email).equals(List.of("ev-kite-day")));
        waitFor(() -> prefs.getString(PREFS.FAVOURITESLIST).equals("[\"ev-kite-day\"]"));

        // Event detail of the kite day: its filled heart, confirmed; the heart empties.
        Bundle extras = new Bundle();
        extras.putParcelable(AppUtils.EVENTMODEL, discover.eventListAdapter.events.get(1));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(dash, EventDetailActivity.class).putExtras(extras)).setup().get();
        detail.findViewById(R.id.iv_favourite_tool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> backend.favourites(email).isEmpty() && "[]".equals(prefs.getString(PREFS.FAVOURITESLIST)));
        assertEquals(false, detail.findViewById(R.id.iv_favourite_tool).getTag());
    }
}
