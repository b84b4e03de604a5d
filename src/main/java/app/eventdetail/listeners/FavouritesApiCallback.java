/*
 * Retrofit callback that turns JSON replies carrying a data or errors object into LiveData results
 * for one of two view models. The kind code picks the job: kinds 0 and 1 read added or removed
 * favourite ids into the FavouriteEventViewModel's favourites list and post them as a
 * FavouritesResult. Any other kind builds TicketsModel and Orders objects for the TicketViewModel.
 * A transport failure, bad status, parse error or non-authorization error code posts an empty
 * result, while an authorization error code starts a BackgroundTask that is handed this callback.
 */
package app.eventdetail.listeners;

import androidx.lifecycle.ViewModel;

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
import app.dispatch.FilterHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import listeners.QueryTextListener;
import tasks.BackgroundTask;
import json.JsonUtils;

public final class FavouritesApiCallback implements Callback {
    // 0: add favourites, 1: remove favourites, otherwise: user tickets
    public final int kind;
    /**
     * Cast to FavouriteEventViewModel for kinds 0 and 1 and to TicketViewModel otherwise, so it
     * must match the kind.
     */
    public final ViewModel viewModel;
    public final Serializable request;
    /**
     * Chooses the FavouritesResult slot: true fills addedIds and false fills removedIds, whichever
     * array was read.
     */
    public final boolean addMode;

    public FavouritesApiCallback(ViewModel viewModel, boolean addMode, Serializable request, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.addMode = addMode;
        this.request = request;
    }

    /**
     * A transport failure posts an empty FavouritesResult, with both lists null, for kinds 0 and
     * 1, and an empty ticket list otherwise.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                return;
            case 1:
                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                return;
            default:
                ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList()));
        }
    }

    /**
     * In every kind the HTTP status is checked first; the body must be a Gson JsonObject, which is
     * re-parsed with org.json and read only through its top-level data or errors key.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        // Loop index shared by the id and ticket loops below.
        int i2;
        switch (kind) {
            case 0:
                // An unsuccessful HTTP response posts an empty result.
                if (response.isSuccessful()) {

                    // Any exception while parsing, including a ClassCastException from a body that
                    // is not a JsonObject, lands in the outer catch and posts an empty result.
                    try {
                        ((FavouriteEventViewModel) viewModel).favourites.clear();
                        // The favourites list was cleared just above, so only ids from this reply
                        // are posted; the posted list is the view model's own favourites list,
                        // which the next reply clears and refills.
                        JSONObject o = new JSONObject(((JsonObject) response.body()).toString());
                        if (o.has("data")) {
                            o = o.getJSONObject("data");

                            // Example: data {"addFavourites":[{"id":"a"},{"id":"b"}]} yields
                            // favourites [a, b]; if the key is absent, the cleared empty list is
                            // still posted.
                            if (o.has("addFavourites")) {
                                JSONArray a1 = o.getJSONArray("addFavourites");
                                for (i2 = 0; i2 < a1.length(); i2++) {
                                    String id = a1.getJSONObject(i2).getString("id");
                                    ((FavouriteEventViewModel) viewModel).favourites.add(id);
                                }
                            }

                            // With addMode true, the example becomes addedIds [a, b] and
                            // removedIds null.
                            if (addMode) {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult(((FavouriteEventViewModel) viewModel).favourites, null));
                            } else {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult(null, ((FavouriteEventViewModel) viewModel).favourites));
                            }
                        } else {
                            try {
                                // Only an "authorization" error code starts the background retry,
                                // with code 3; any other code posts an empty result.
                                if (((JSONObject) o.getJSONArray("errors").get(0))
                                        .getJSONObject("extensions").getString("code").equals("authorization"))
                                    new BackgroundTask(new FilterHolder(this, 3)).execute(new String[0]);
                                else
                                    ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                            } catch (Exception e) {
                                // A missing errors array, an empty array or a missing extensions
                                // code throws here and is handled like a non-authorization code.
                                e.printStackTrace();
                                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                    }
                } else {
                    ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                }
                return;
            // Same flow as kind 0, but it reads the removeFavourites array and, on an
            // authorization error, starts the background task with 4 instead of 3.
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

                            // The slot is still picked by addMode, not by the kind, so a remove
                            // reply with addMode true lands in addedIds.
                            if (addMode) {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult(((FavouriteEventViewModel) viewModel).favourites, null));
                            } else {
                                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult(null, ((FavouriteEventViewModel) viewModel).favourites));
                            }
                        } else {
                            try {
                                if (((JSONObject) o.getJSONArray("errors").get(0))
                                        .getJSONObject("extensions").getString("code").equals("authorization"))
                                    new BackgroundTask(new FilterHolder(this, 4)).execute(new String[0]);
                                else
                                    ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                    }
                } else {
                    ((FavouriteEventViewModel) viewModel).favouriteResult.setValue(new FavouritesResult());
                }
                return;
            default:
                // Tickets path: a bad status, a parse error, an absent data key without an
                // authorization code, or a user without tickets each end in an empty list being
                // posted.
                if (response.isSuccessful()) {
                    try {
                        // Unlike kinds 0 and 1, no shared list is cleared here; a fresh ArrayList
                        // is built for each reply.
                        JSONObject o = new JSONObject(((JsonObject) response.body()).toString());
                        if (o.has("data")) {
                            o = o.getJSONObject("data");

                            // Tickets are posted only when both user and tickets are present;
                            // otherwise an empty list is posted.
                            if (!o.has("user") || !o.getJSONObject("user").has("tickets"))
                                ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList()));
                            // When user and tickets both exist, the empty-list post above is
                            // skipped and one full list is posted after the loop; a user without
                            // tickets has already had the empty list posted and gets nothing more.
                            if (o.has("user")) {

                                ArrayList<TicketsModel> ticketsModels = new ArrayList<>();
                                o = o.getJSONObject("user");

                                if (o.has("tickets")) {
                                    JSONArray tickets = o.getJSONArray("tickets");
                                    // All tickets are built before anything is posted, so a
                                    // failure on one ticket or order discards the whole list and
                                    // the outer catch posts an empty one.
                                    for (i2 = 0; i2 < tickets.length(); i2++) {

                                        TicketsModel ticketsModel = new TicketsModel();
                                        JSONObject ticket = tickets.getJSONObject(i2);
                                        // Copies id, title, startDate and fallbackImage onto the
                                        // model; the venue is always set to an empty string.
                                        ticketsModel.setId(JsonUtils.getString("id", ticket));
                                        ticketsModel.setEventName(JsonUtils.getString("title", ticket));
                                        ticketsModel.setEventDate(JsonUtils.getString("startDate", ticket));
                                        ticketsModel.setEventVenue("");
                                        ticketsModel.setImageUrl(JsonUtils.getString("fallbackImage", ticket));

                                        ArrayList<Orders> ordersList = new ArrayList<>();

                                        // Orders are optional per ticket: without an orders array
                                        // the ticket gets an empty list, never null.
                                        if (ticket.has("orders")) {
                                            JSONArray orders = ticket.getJSONArray("orders");
                                            // Each order becomes one Orders object whose fields
                                            // are copied as strings through JsonUtils.getString,
                                            // kept in array order.
                                            for (int k = 0; k < orders.length(); k++) {
                                                JSONObject order = orders.getJSONObject(k);
                                                Orders action = new Orders();
                                                action.setPerformanceDate(JsonUtils.getString("performanceDate", order));
                                                action.setTransNo(JsonUtils.getString("transNo", order));
                                                // The purchase time is taken from purchasedUnix and
                                                // stored as a string.
                                                action.setPurchased(JsonUtils.getString("purchasedUnix", order));
                                                action.setHeldBy(JsonUtils.getString("heldBy", order));
                                                action.setTicketprice(JsonUtils.getString("ticketPrice", order));
                                                action.setSellerCode(JsonUtils.getString("sellerCode", order));
                                                action.setShowCode(JsonUtils.getString("showCode", order));
                                                action.setPerformanceCode(JsonUtils.getString("performanceCode", order));
                                                action.setWhen(JsonUtils.getString("when", order));
                                                action.setWho(JsonUtils.getString("who", order));
                                                action.setWhere(JsonUtils.getString("where", order));
                                                action.setBarcode(JsonUtils.getString("barcode", order));
                                                action.setPriceCategoryCode(JsonUtils.getString("priceCategoryCode", order));
                                                // The price category name and price type code are
                                                // set to empty strings rather than read from the
                                                // order.
                                                action.setPriceCategoryName("");
                                                action.setDoor(JsonUtils.getString("door", order));
                                                action.setEntrance(JsonUtils.getString("entrance", order));
                                                action.setLevel(JsonUtils.getString("level", order));
                                                action.setPaxNum(JsonUtils.getString("paxNum", order));
                                                action.setPriceTypeCode("");
                                                action.setPriceTypeName(JsonUtils.getString("priceTypeName", order));
                                                action.setRow(JsonUtils.getString("row", order));
                                                action.setSeat(JsonUtils.getString("seat", order));
                                                action.setSection(JsonUtils.getString("section", order));
                                                ordersList.add(action);
                                            }
                                        }
                                        // The orders are attached, and the ticket added, only
                                        // after all of its orders have parsed.
                                        ticketsModel.setOrders(ordersList);
                                        ticketsModels.add(ticketsModel);
                                    }
                                    ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(ticketsModels));
                                }
                            }
                        } else {
                            try {
                                // An authorization code starts a BackgroundTask wrapping a
                                // QueryTextListener built with this callback and 27; other codes
                                // post an empty ticket list.
                                if (((JSONObject) o.getJSONArray("errors").get(0))
                                        .getJSONObject("extensions").getString("code").equals("authorization"))
                                    new BackgroundTask(new QueryTextListener(this, 27)).execute(new String[0]);
                                else
                                    ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList()));
                    }
                } else {
                    ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList()));
                }
        }
    }
}
