package app.eventdetail.listeners;

import androidx.lifecycle.o0_2;

import com.quavivio.v2.almerex.data.model.Orders;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.ui.dashboard.tickets.TicketViewModel;
import com.quavivio.v2.almerex.ui.event_detail.FavouriteEventViewModel;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tickets.TicketsResult;
import filter.FilterHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.QueryTextListener;
import tasks.BackgroundTask;
import json.JsonUtils;

/**
 * Parses favourite add/remove and user-ticket responses and posts the result to the matching view
 * model's LiveData.
 */
public final class FavouritesApiCallback implements Callback {
    // 0: add favourites, 1: remove favourites, otherwise: user tickets
    public final int kind;
    public final o0_2 viewModel;
    public final Serializable request;
    public final boolean addMode;

    public FavouritesApiCallback(o0_2 viewModel, boolean addMode, Serializable request, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.addMode = addMode;
        this.request = request;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failure always posts an empty result so observers can stop loading.
        switch (kind) {
            case 0:
                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult());
                return;
            case 1:
                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult());
                return;
            default:
                ((TicketViewModel) viewModel).tickets.j(new TicketsResult(new ArrayList()));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i2;
        switch (kind) {
            case 0:
                // An unsuccessful HTTP response posts nothing, so observers are never told.
                if (response.isSuccessful()) {

                    try {
                        ((FavouriteEventViewModel) viewModel).favourites.clear();
                        JSONObject o = new JSONObject(((JsonObject) response.body()).toString());
                        if (o.has("data")) {
                            o = o.getJSONObject("data");

                            if (o.has("addFavourites")) {
                                JSONArray a1 = o.getJSONArray("addFavourites");
                                for (i2 = 0; i2 < a1.length(); i2++) {
                                    String id = a1.getJSONObject(i2).getString("id");
                                    ((FavouriteEventViewModel) viewModel).favourites.add(id);
                                }
                            }

                            // addMode picks which field carries the ids: true gives addedIds,
                            // false gives removedIds.
                            if (addMode) {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult(((FavouriteEventViewModel) viewModel).favourites, null));
                            } else {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult(null, ((FavouriteEventViewModel) viewModel).favourites));
                            }
                        } else {
                            try {
                                // Only an "authorization" error code starts the background retry,
                                // with code 3; any other code posts nothing.
                                if (((JSONObject) o.getJSONArray("errors").get(0))
                                        .getJSONObject("extensions").getString("code").equals("authorization"))
                                    new BackgroundTask(new FilterHolder(this, 3)).execute(new String[0]);
                            } catch (Exception e) {
                                // A missing errors array or other parse failure posts an empty
                                // result.
                                e.printStackTrace();
                                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult());
                    }
                }
                return;
            // Same flow as case 0, but reads removeFavourites and retries with code 4.
            case 1:
                if (response.isSuccessful()) {

                    try {
                        ((FavouriteEventViewModel) viewModel).favourites.clear();
                        JSONObject o = new JSONObject(((JsonObject) response.body()).toString());
                        if (o.has("data")) {
                            o = o.getJSONObject("data");

                            if (o.has("removeFavourites")) {
                                JSONArray a2 = o.getJSONArray("removeFavourites");
                                for (i2 = 0; i2 < a2.length(); i2++) {
                                    String id = a2.getJSONObject(i2).getString("id");
                                    ((FavouriteEventViewModel) viewModel).favourites.add(id);
                                }
                            }

                            if (addMode) {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult(((FavouriteEventViewModel) viewModel).favourites, null));
                            } else {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult(null, ((FavouriteEventViewModel) viewModel).favourites));
                            }
                        } else {
                            try {
                                // Retry code 4 is used for the remove request after an
                                // authorization error.
                                if (((JSONObject) o.getJSONArray("errors").get(0))
                                        .getJSONObject("extensions").getString("code").equals("authorization"))
                                    new BackgroundTask(new FilterHolder(this, 4)).execute(new String[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((FavouriteEventViewModel) viewModel).favouriteResult.j(new FavouritesResult());
                    }
                }
                return;
            default:
                // Ticket list for the user; venue, price category and price type names are always
                // set to empty strings.
                if (response.isSuccessful()) {
                    try {
                        JSONObject o = new JSONObject(((JsonObject) response.body()).toString());
                        if (o.has("data")) {
                            o = o.getJSONObject("data");

                            // Tickets are posted only when both user and tickets are present;
                            // otherwise observers get nothing.
                            if (o.has("user")) {

                                ArrayList<TicketsModel> ticketsModels = new ArrayList<>();
                                o = o.getJSONObject("user");

                                if (o.has("tickets")) {
                                    JSONArray tickets = o.getJSONArray("tickets");
                                    for (i2 = 0; i2 < tickets.length(); i2++) {

                                        TicketsModel ticketsModel = new TicketsModel();
                                        JSONObject ticket = tickets.getJSONObject(i2);
                                        ticketsModel.setId(JsonUtils.readString("id", ticket));
                                        ticketsModel.setEventName(JsonUtils.readString("title", ticket));
                                        ticketsModel.setEventDate(JsonUtils.readString("startDate", ticket));
                                        ticketsModel.setEventVenue("");
                                        ticketsModel.setImageUrl(JsonUtils.readString("fallbackImage", ticket));

                                        ArrayList<Orders> ordersList = new ArrayList<>();

                                        // A ticket with no orders keeps an empty orders list
                                        // rather than null.
                                        if (ticket.has("orders")) {
                                            JSONArray orders = ticket.getJSONArray("orders");
                                            for (int k = 0; k < orders.length(); k++) {
                                                JSONObject order = orders.getJSONObject(k);
                                                Orders action = new Orders();
                                                action.setPerformanceDate(JsonUtils.readString("performanceDate", order));
                                                action.setTransNo(JsonUtils.readString("transNo", order));
                                                action.setPurchased(JsonUtils.readString("purchasedUnix", order));
                                                action.setHeldBy(JsonUtils.readString("heldBy", order));
                                                action.setTicketprice(JsonUtils.readString("ticketPrice", order));
                                                action.setSellerCode(JsonUtils.readString("sellerCode", order));
                                                action.setShowCode(JsonUtils.readString("showCode", order));
                                                action.setPerformanceCode(JsonUtils.readString("performanceCode", order));
                                                action.setWhen(JsonUtils.readString("when", order));
                                                action.setWho(JsonUtils.readString("who", order));
                                                action.setWhere(JsonUtils.readString("where", order));
                                                action.setBarcode(JsonUtils.readString("barcode", order));
                                                action.setPriceCategoryCode(JsonUtils.readString("priceCategoryCode", order));
                                                action.setPriceCategoryName("");
                                                action.setDoor(JsonUtils.readString("door", order));
                                                action.setEntrance(JsonUtils.readString("entrance", order));
                                                action.setLevel(JsonUtils.readString("level", order));
                                                action.setPaxNum(JsonUtils.readString("paxNum", order));
                                                action.setPriceTypeCode("");
                                                action.setPriceTypeName(JsonUtils.readString("priceTypeName", order));
                                                action.setRow(JsonUtils.readString("row", order));
                                                action.setSeat(JsonUtils.readString("seat", order));
                                                action.setSection(JsonUtils.readString("section", order));
                                                ordersList.add(action);
                                            }
                                        }
                                        ticketsModel.setOrders(ordersList);
                                        ticketsModels.add(ticketsModel);
                                    }
                                    ((TicketViewModel) viewModel).tickets.j(new TicketsResult(ticketsModels));
                                }
                            }
                        } else {
                            try {
                                // An authorization error triggers a retry through a different task
                                // with code 27.
                                if (((JSONObject) o.getJSONArray("errors").get(0))
                                        .getJSONObject("extensions").getString("code").equals("authorization"))
                                    new BackgroundTask(new QueryTextListener(this, 27)).execute(new String[0]);
                            } catch (Exception e) {
                                // Any other parse failure posts an empty ticket list.
                                e.printStackTrace();
                                ((TicketViewModel) viewModel).tickets.j(new TicketsResult(new ArrayList()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((TicketViewModel) viewModel).tickets.j(new TicketsResult(new ArrayList()));
                    }
                }
        }
    }
}
