package com.quavivio.v2.almerex.discover;

import static com.quavivio.v2.almerex.discover.DiscoverJobsTest.discover;
import static com.quavivio.v2.almerex.discover.DiscoverJobsTest.nav;
import static com.quavivio.v2.almerex.discover.DiscoverJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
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
import java.util.Map;
import java.util.UUID;

import api.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** J10 favourites: add from Discover, Event detail and Home, remove on the Favourite tab, token refresh, guest to login. */
public class FavouriteJobsTest extends AppTestBase {

    /** A new account, signed in as the app stores a login: tokens and the user object. */
    private static String signedInUser() throws Exception {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        String email = "fav" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        JsonObject body = new JsonObject();
        for (String[] f : new String[][]{{"FirstName", "Omar"}, {"LastName", "Test"}, {"Email", email}, {"Password", "Passw0rd"},
                {"ConfirmPassword", "Passw0rd"}, {"PrivacyPolicy", "true"}, {"ClientId", "almerex_app"}}) {
            body.addProperty(f[0], f[1]);
        }
        api.register(RequestBody.create(MediaType.parse("application/json"), body.toString())).execute();
        JsonObject token = api.passwordLogin(Map.of("grant_type", "password", "client_id", "almerex_app", "client_secret", "almerex_app_secret",
                "scope", "openid profile offline_access api", "username", email, "password", "Passw0rd")).execute().body();
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        prefs.putString(PREFS.REFRESH_TOKEN, token.get("refresh_token").getAsString());
        JsonObject user = api.getUserProfile("Bearer " + token.get("access_token").getAsString()).execute().body().getAsJsonObject("data");
        prefs.putString(PREFS.USER_OBJECT, user.toString());
        prefs.putString(PREFS.ACCESS_TOKEN, token.get("access_token").getAsString());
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

        // The Favourite tab lists the three first; removing one there removes it on the backend.
        nav(dash, R.id.bottom_navigation_item_favourite);
        FavouriteFragment favourites = (FavouriteFragment) dash.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> favourites.favouriteEvents.size() == 3);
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
}
