/*
 * Builds a GraphQL query for the full event list in one language and posts it as an
 * application/graphql body through the shared Retrofit client. The response goes asynchronously to
 * an EventsCallback that receives this view model in mode 0. DashboardActivity observes
 * eventsLiveData with an EventsResponseHandler.
 */
package com.quavivio.v2.almerex.ui.dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;

import app.dashboard.events.EventsCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import api.RetrofitClient;

public class EventViewModel extends ViewModel {
    /**
     * Observed by DashboardActivity; untyped, so observers must cast what they receive.
     */
    public final MutableLiveData eventsLiveData = new MutableLiveData<>();

    public EventViewModel() {
    }

    /**
     * The language code is inserted unescaped between quotes in the query text; a null code
     * becomes the text null. The call returns at once, and results arrive later through the
     * callback.
     */
    public final void fetchEvents(String languageCode) {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        MediaType mediaType = MediaType.parse("application/graphql");
        api.event(RequestBody.create(mediaType,
                "query getEvents{\n" +
                        "  events(lang: \"" + languageCode + "\") {\n" +
                        "    title, \n" +
                        "    ticketPrice,\n" +
                        "    tickets{\n" +
                        "        id,\n" +
                        "        ticketSeller,\n" +
                        "        available,\n" +
                        "        showCode,\n" +
                        "        categoryCode,\n" +
                        "        buyNowLink,\n" +
                        "        printPrice,\n" +
                        "        printTypeCode\n" +
                        "    }\n" +
                        "    address,\n" +
                        "    googlePlaceIds,\n" +
                        "    body,\n" +
                        "    introText,\n" +
                        "    buyLinkMobile,\n" +
                        "    buyLinkWebsite,\n" +
                        "    free,\n" +
                        "    id,\n" +
                        "    introText,\n" +
                        "    isTicketing,\n" +
                        "    latitude,\n" +
                        "    longitude,\n" +
                        "    maxPrice,\n" +
                        "    minPrice,\n" +
                        "    phone,\n" +
                        "    venue,\n" +
                        "    website,\n" +
                        "    lang,\n" +
                        "    startDate,\n" +
                        "    endDate,\n" +
                        "    shareUri,\n" +
                        "    fallbackImage,\n" +
                        "    type{\n" +
                        "        id,\n" +
                        "    },\n" +
                        "    tags{\n" +
                        "      id\n" +
                        "    }\n" +
                        "\n" +
                        "  }\n" +
                        "}")
        ).enqueue(new EventsCallback(this, 0));
    }
}
