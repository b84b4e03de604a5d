/*
 * Handles the dashboard's asynchronous results. Dynamic-link and deferred app-link callbacks open
 * the linked event, and observed EventsResult values drive event loading. A result with featured
 * IDs stores them on the activity and requests the recommended IDs. A result with recommended IDs
 * stores them and, on the home or language screen with a network, asks the view model to fetch
 * events. A result holding the events response turns each JSON event into an EventModel, marking
 * it featured or recommended from the stored ID lists, and hands the list to EventsCacheTask. So
 * both ID lists must already be on the activity when the response arrives.
 */
package app.dashboard.events;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.EventViewModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.ArrayList;

import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.RetrofitClient;
import json.JsonUtils;

public final class EventsResponseHandler implements Observer,
                                                    OnFailureListener,
                                                    OnSuccessListener,
                                                    AppLinkData.CompletionHandler {

    public final DashboardActivity activity;

    public EventsResponseHandler(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onSuccess(Object o) {
        // A null result, or one without a link, opens nothing.
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) o;
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
        }

        if (deepLink != null) {
            activity.loadEventByLink(deepLink.toString());
        }
    }

    /**
     * A deferred Facebook app link opens its event like a deep link; it arrives off the main
     * thread.
     */
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            activity.runOnUiThread(() -> activity.loadEventByLink(appLinkData.getTargetUri().toString()));
        }
    }

    @Override
    public void onChanged(Object o) {
        EventsResult eventsResult = (EventsResult) o;

        // Progress is hidden for every result, including null; branches below may show it again.
        activity.showProgress(false);
        if (eventsResult != null) {
            // featuredLoaded is set by the single-list EventsResult constructor, not by the
            // recommended one.
            if (eventsResult.featured != null && eventsResult.featuredLoaded) {
                activity.eventItems = eventsResult.featured;
                EventViewModel eventViewModel = activity.eventViewModel;
                String languageCode = activity.languageCode;
                // Sends a GraphQL query for the IDs of recommended events in the current language,
                // with the code spliced into the query text. The reply goes to an EventsCallback
                // in mode 2 that holds the view model.
                RetrofitClient.getClient().create(UserApi.class)
                        .event(RequestBody.create(MediaType.parse("application/graphql"),
                                "query getEvents{recommendedEvents(lang: \"" + languageCode + "\"){id}}"))
                        .enqueue(new EventsCallback(eventViewModel, 2));
            }

            if (eventsResult.recommended != null) {
                activity.favoriteItems = eventsResult.recommended;
                // Events are fetched only when the screen was opened with the intent key home or
                // language, compared ignoring case.
                if (activity.intentKey.equalsIgnoreCase("home")
                    || activity.intentKey.equalsIgnoreCase("language")) {
                    if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                        String lm =
                                PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.LASTMODIFIED);

                        // When the stored value is exactly "-1", progress is shown while events
                        // are fetched.
                        if (lm.equalsIgnoreCase("-1")) {
                            activity.showProgress(true);
                            activity.eventViewModel.fetchEvents(activity.languageCode);
                        } else {
                            // Otherwise the value must have the form code-number, as
                            // EventsCacheTask writes it. A value without a dash makes index 1
                            // fail, and a non-numeric number part makes parseLong throw.
                            String languageCodeStored = lm.split("-")[0];

                            // Every branch fetches events; they differ only in whether progress
                            // shows. Progress stays hidden when the stored language matches the
                            // current one, for example "en-42" with code en.
                            if (activity.languageCode.equalsIgnoreCase(languageCodeStored)) {
                                activity.showProgress(false);
                                String locallm = lm.split("-")[1];
                                long lastModified = Long.parseLong(locallm);
                                activity.eventViewModel.fetchEvents(activity.languageCode);
                            } else {
                                activity.showProgress(true);
                                activity.eventViewModel.fetchEvents(activity.languageCode);
                            }
                        }
                    } else {
                        // Without a network, a no-internet dialog is shown instead of fetching.
                        AppUtils.noInternetDialog(activity, activity.activityCallback);
                    }
                }
            }

            if (eventsResult.response != null) {
                ArrayList<EventModel> eventArrayList = new ArrayList<>();
                eventArrayList.clear();
                // A JSONException from any event ends the loop, but the events parsed before it
                // are still cached.
                try {
                    if (eventsResult.response.has("data")) {
                        JSONObject dataObject = eventsResult.response.getJSONObject("data");
                        if (dataObject.has("events")) {
                            JSONArray events = dataObject.getJSONArray("events");
                            for (int i = 0; i < events.length(); i++) {
                                JSONObject item = events.getJSONObject(i);

                                EventModel model = new EventModel();
                                // Each field is read by key through JsonUtils.getString, so the same set of
                                // keys must exist in the events query.
                                model.setId(JsonUtils.getString("id", item));
                                model.setImageURL(JsonUtils.getString("fallbackImage", item));

                                model.setTileImage("");
                                model.setTitle(JsonUtils.getString("title", item));
                                model.setSubTitle(JsonUtils.getString("introText", item));
                                model.setDescription(JsonUtils.getString("body", item));

                                model.setLink(JsonUtils.getString("shareUri", item));

                                // Each date is converted twice, once with and once without the
                                // time of day, and both results are stored as decimal strings.
                                long startDateInUnix = AppUtils.convertDateToUnix(JsonUtils.getString("startDate", item));
                                long endDateInUnix = AppUtils.convertDateToUnix(JsonUtils.getString("endDate", item));
                                model.setStartDate(startDateInUnix + "");
                                model.setEndDate(endDateInUnix + "");

                                long startDate = AppUtils.convertDateToUnixWithoutTime(JsonUtils.getString("startDate", item));
                                long endDate = AppUtils.convertDateToUnixWithoutTime(JsonUtils.getString("endDate", item));
                                model.setStartDateOnly(startDate + "");
                                model.setEndDateOnly(endDate + "");

                                model.setOnlineTicket(JsonUtils.getString("buyLinkMobile", item));
                                model.setWebsite(JsonUtils.getString("website", item));
                                model.setTicketPrice(JsonUtils.getString("ticketPrice", item));
                                model.setAddress(JsonUtils.getString("address", item));
                                model.setLatitude(JsonUtils.getString("latitude", item));
                                model.setLongitude(JsonUtils.getString("longitude", item));

                                int isFound = 0;
                                // Matches the event ID against the featured IDs, ignoring case.
                                // The rank is the index of the match, and the last match wins:
                                // with IDs ["a","b"] and id "B", the rank is "1" and featured is
                                // true.
                                for (int j = 0; j < activity.eventItems.size(); j++) {
                                    String favrouriteFeaturedID = (String) activity.eventItems.get(j);
                                    if (favrouriteFeaturedID.equalsIgnoreCase(model.getId())) {
                                        isFound = 1;
                                        model.setRankFeatured(j + "");
                                    }
                                }

                                // Featured and home-featured are always set to the same value.
                                if (isFound != 0) {
                                    model.setFeatured("true");
                                    model.setHomeFeatured("true");
                                } else {
                                    model.setFeatured("false");
                                    model.setHomeFeatured("false");
                                }

                                // The recommended list is matched the same way and sets the
                                // recommended rank and flag.
                                isFound = 0;
                                for (int j = 0; j < activity.favoriteItems.size(); j++) {
                                    String favrouriteRecommendedID = (String) activity.favoriteItems.get(j);
                                    if (favrouriteRecommendedID.equalsIgnoreCase(model.getId())) {
                                        isFound = 1;
                                        model.setRankRecommended(j + "");
                                    }
                                }

                                if (isFound != 0) {
                                    model.setRecommended("true");
                                } else {
                                    model.setRecommended("false");
                                }

                                model.setPopular("false");
                                model.setFreeTicket(JsonUtils.getString("free", item));

                                model.setVenue(JsonUtils.getString("venue", item));
                                model.setTelephone("");
                                model.setExternalId("0");
                                // The overall rank is the event's position in the response array.
                                model.setRank(i + "");
                                int minPrice = 0;
                                int manPrice = 0;
                                // Prices are parsed as floats and truncated toward zero, so "12.9"
                                // gives 12. Both parses share one try block: with minPrice "5.5"
                                // and maxPrice "n/a", the minimum is 5 and the maximum stays 0.
                                try {
                                    minPrice = (int) Float.parseFloat(JsonUtils.getString("minPrice", item));
                                    manPrice = (int) Float.parseFloat(JsonUtils.getString("maxPrice", item));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                model.setMinPrice(minPrice);
                                model.setMaxPrice(manPrice);
                                model.seteTicketing(JsonUtils.getString("isTicketing", item));

                                // Only the single id of the type object is kept, as a one-element
                                // list.
                                if (item.has("type")) {
                                    ArrayList<String> types = new ArrayList<>();
                                    JSONObject typeObject = item.getJSONObject("type");
                                    types.add(typeObject.getString("id"));
                                    model.setTypes(types);
                                }

                                if (item.has("tickets")) {
                                    JSONArray events1 = item.getJSONArray("tickets");
                                    // Tickets are stored as the raw JSON array text, not parsed.
                                    model.setTickets(events1.toString());
                                }

                                if (item.has("tags")) {
                                    ArrayList<String> tags = new ArrayList<>();
                                    JSONArray eventsTags = item.getJSONArray("tags");
                                    for (int t = 0; t < eventsTags.length(); t++) {
                                        JSONObject tagObject = eventsTags.getJSONObject(t);
                                        tags.add(tagObject.getString("id"));
                                    }
                                    model.setTags(tags);
                                }

                                /** placing google place ids**/
                                JSONArray googlePlaceIdsArray;
                                // A missing googlePlaceIds key becomes an empty array, so every
                                // model gets a list, possibly empty. The tags and types lists are
                                // set only when their keys exist.
                                if (item.has("googlePlaceIds")) {
                                    googlePlaceIdsArray = item.getJSONArray("googlePlaceIds");
                                } else {
                                    googlePlaceIdsArray = new JSONArray();
                                }

                                ArrayList<String> googlePlaceIds = new ArrayList<>();
                                if (googlePlaceIdsArray.length() > 0){
                                    for(int g = 0; g < googlePlaceIdsArray.length(); g++) {
                                        googlePlaceIds.add(googlePlaceIdsArray.getString(g));
                                    }
                                }

                                model.setGooglePlaceIds(googlePlaceIds);

                                eventArrayList.add(model);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The cache task runs whenever a response object is present, even when no events
                // were parsed; an empty list clears events_table and skips the nearby reload.
                new EventsCacheTask(activity, activity.eventsDao, eventArrayList).execute();
            }
        }
    }
}
