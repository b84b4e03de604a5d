/*
 * Loads the signed-in user's tickets by posting GraphQL queries with the stored Bearer token. Past
 * tickets go to a ViewModelResponseCallback with mode 3, and current tickets go to a
 * FavouritesApiCallback that also receives the locale and refresh flag. Neither method sets
 * tickets itself; the callbacks are given this view model.
 */
package com.quavivio.v2.almerex.ui.dashboard.tickets;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.eventdetail.listeners.FavouritesApiCallback;

import api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TicketViewModel extends ViewModel {
    public final MutableLiveData tickets = new MutableLiveData();

    public final void loadOldTickets() {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        String token = PreferenceUtils
                .sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        // The query fixes refresh:false and takes no language, asking for old tickets with their
        // order items.
        api.getTickets("Bearer " + token
                , RequestBody.create(MediaType.parse("application/graphql"),
                "{user{id," +
                        "ticketsOld(refresh:false){id,name,orderItems{performanceDate,sellerCode,showCode," +
                        "performanceCode,when,who,where,barcode,ticketPrice," +
                        "priceCategoryCode,entrance,level,door,paxNum," +
                        "priceTypeCode,priceTypeName,row,seat,section,section_Print_As}}}}"))
                .enqueue(new ViewModelResponseCallback(this, 3));
    }

    public final void loadTickets(String locale, boolean refresh) {
        UserApi api = RetrofitClient.getClient().create(UserApi.class);
        String token = PreferenceUtils
                .sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        api.getTickets
                ("Bearer " + token
                        , RequestBody.create(MediaType.parse("application/graphql"),
                        "{user{id,tickets(refresh:true, lang: \"" + locale + "\"){id,title,endDate,startDate,fallbackImage,shareUri," +
                                "orders{performanceDate,transNo,purchased,purchasedUnix,heldBy,barcode,door,entrance,level,paxNum,performanceCode," +
                                "priceCategoryCode,priceTypeName,row,seat,section,section_Print_As,sellerCode,showCode,ticketPrice,where,when," +
                                "who}}}}"))
                .enqueue(new FavouritesApiCallback(this, refresh, locale, 2));
    }

}
