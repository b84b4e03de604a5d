/*
 * Turns a Retrofit reply into a state object for one of several screens' view models, with
 * screenId choosing the branch in both onFailure and onResponse. Each branch casts viewModel to
 * the class that branch expects, reads the body, and posts the result to that view model's
 * LiveData with setValue. The body is cast to a Gson JsonObject. Cases 0 to 4 turn it back into
 * text and parse it again with org.json, while case 5 and the default read the Gson tree directly.
 * For the favourites and tickets screens, an "authorization" error code starts a BackgroundTask
 * that wraps this callback instead of posting a value. The caller must pair each screenId with a
 * view model of the matching class, or the first cast throws ClassCastException.
 */
package com.quavivio.v2.almerex.data.model;

import androidx.lifecycle.ViewModel;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.contact_us.ContactUsViewModel;
import com.quavivio.v2.almerex.ui.dashboard.home.HomeFavouriteViewModel;
import com.quavivio.v2.almerex.ui.dashboard.tickets.TicketViewModel;
import com.quavivio.v2.almerex.ui.faq.FaqsViewModel;
import com.quavivio.v2.almerex.ui.forgotPassword.ForgotPasswordViewModel;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordViewModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.home.ui.ResultHolder;
import app.tickets.TicketsResult;
import contactus.ContactUsState;
import faq.FaqsState;
import q4.LoginState;
import listeners.QueryTextListener;
import v4.ResetPasswordState;
import tasks.BackgroundTask;
import json.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// screenId selects which view model the result is posted to
public final class ViewModelResponseCallback implements Callback {

    /**
     * 0 dictionary, 1 contact us, 2 home favourites, 3 tickets, 4 FAQs, 5 forgot password. Every
     * other value, negative ones included, falls to the reset-password default in both methods.
     */
    public final int screenId;
    /**
     * Kept as the base ViewModel type and cast inside each branch, so nothing checks at
     * construction that it fits screenId.
     */
    public final ViewModel viewModel;

    /**
     * Both fields are final, so one callback instance always serves the same screen and view
     * model.
     */
    public ViewModelResponseCallback(ViewModel viewModel, int screenId) {
        this.screenId = screenId;
        this.viewModel = viewModel;
    }

    /**
     * Called when the call fails before a usable response exists, such as a network error. Each
     * screen gets the same failure value its onResponse branch posts for a non-2xx status, so
     * observers see one kind of outcome for both.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (screenId) {
            case 0:
                ((DictionaryViewModel) viewModel).dictionaryResult.setValue(new DictionaryResult(null));
                break;
            case 1:
                ((ContactUsViewModel) viewModel).feedbackResult.setValue(new ContactUsState(R.string.contact_failed));
                break;
            case 2:
                ((HomeFavouriteViewModel) viewModel).result.setValue(new ResultHolder(""));
                break;
            case 3:
                ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList<>()));
                break;
            case 4:
                ((FaqsViewModel) viewModel).faqResult.setValue(new FaqsState(R.string.no_data_found));
                break;
            case 5:
                ((ForgotPasswordViewModel) viewModel).forgotPasswordResult.setValue(new LoginState(R.string.login_failed));
                break;
            // Any screenId outside 0 to 5 reaches this line and assumes a ResetPasswordViewModel.
            default:
                ((ResetPasswordViewModel) viewModel).resetResult.setValue(new ResetPasswordState(R.string.signin_failed));
                break;
        }
    }

    /**
     * isSuccessful is true only for HTTP codes 200 to 299, and every branch tests it before
     * touching the body.
     */
    @Override
    public void onResponse(Call call, Response resp) {

        switch (screenId) {
            case 0:

                if (resp.isSuccessful()) {

                    try {
                        // The Gson tree is written out as text and reparsed, so the dictionary
                        // result holds an org.json JSONObject. A parse error posts null, exactly
                        // as an HTTP error does.
                        String repsonse = ((JsonObject) resp.body()).toString();
                        JSONObject object = new JSONObject(repsonse);
                        ((DictionaryViewModel) viewModel).dictionaryResult.setValue(new DictionaryResult(object));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((DictionaryViewModel) viewModel).dictionaryResult.setValue(new DictionaryResult(null));
                    }

                } else {
                    ((DictionaryViewModel) viewModel).dictionaryResult.setValue(new DictionaryResult(null));
                }
                break;

            case 1:

                if (resp.isSuccessful()) {

                    try {

                        String repsonse = ((JsonObject) resp.body()).toString();
                        JSONObject object = new JSONObject(repsonse);

                        // Success needs both a data object and an "add" key inside it. Only the
                        // key's presence is tested and its value is never read, so even "add":
                        // null counts as success.
                        if (object.has("data")){

                            if (object.getJSONObject("data").has("add")) {
                                ContactUsState state = new ContactUsState();
                                state.success = true;
                                ((ContactUsViewModel) viewModel).feedbackResult.setValue(state);
                            } else
                                ((ContactUsViewModel) viewModel).feedbackResult.setValue(new ContactUsState(R.string.contact_failed));

                        }
                        else{
                            ((ContactUsViewModel) viewModel).feedbackResult.setValue(new ContactUsState(R.string.contact_failed));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ((ContactUsViewModel) viewModel).feedbackResult.setValue(new ContactUsState(R.string.contact_failed));
                    }

                }

                break;

            case 2:

                if (resp.isSuccessful()) {

                    // favouriteIds is cleared before parsing, so each reply replaces the previous
                    // ids instead of adding to them. If parsing later throws, the list keeps
                    // whatever was added before the throw, and an empty ResultHolder is posted.
                    try {

                        ((HomeFavouriteViewModel) viewModel).favouriteIds.clear();
                        String repsonse = ((JsonObject) resp.body()).toString();
                        JSONObject object = new JSONObject(repsonse);

                        // When data exists but has no user or no favouriteEvent, the loop is
                        // skipped and the now-empty favouriteIds list is still posted at the end
                        // of this block.
                        if (object.has("data")) {

                            JSONObject objectD = object.getJSONObject("data");

                            if (objectD.has("user")) {

                                JSONObject objectU = objectD.getJSONObject("user");

                                if (objectU.has("favouriteEvent")) {

                                    JSONArray array = objectU.getJSONArray("favouriteEvent");

                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject objectS = array.getJSONObject(i);
                                        // getString throws when eventId is absent. The loop then
                                        // stops, the outer catch posts an empty ResultHolder, and
                                        // the ids added before that element stay in favouriteIds.
                                        String favouriteId = objectS.getString("eventId");
                                        ((HomeFavouriteViewModel) viewModel).favouriteIds.add(favouriteId);
                                    }
                                }
                            }

                            ((HomeFavouriteViewModel) viewModel).result.setValue(new ResultHolder(((HomeFavouriteViewModel) viewModel).favouriteIds));

                        } else {

                            // A response without "data" is read as an error payload. Only an
                            // "authorization" code in the first error starts the BackgroundTask,
                            // and any other code posts an empty ResultHolder.
                            try {

                                JSONArray array = object.getJSONArray("errors");

                                if (((JSONObject) array.get(0)).getJSONObject("extensions").getString("code").equals("authorization")) {

                                    // No result is posted on this path. The task receives a
                                    // listener built from this callback and the value 21; case 3
                                    // does the same with 28.
                                    new BackgroundTask(new QueryTextListener(this, 21)).execute();
                                } else {
                                    ((HomeFavouriteViewModel) viewModel).result.setValue(new ResultHolder(""));
                                }

                            } catch (Exception ex) {

                                ex.printStackTrace();
                                ((HomeFavouriteViewModel) viewModel).result.setValue(new ResultHolder(""));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ((HomeFavouriteViewModel) viewModel).result.setValue(new ResultHolder(""));
                    }
                } else {
                    ((HomeFavouriteViewModel) viewModel).result.setValue(new ResultHolder(""));
                }

                break;

            case 3:

                if (resp.isSuccessful()) {

                    try {

                        String repsonse = ((JsonObject) resp.body()).toString();
                        JSONObject object = new JSONObject(repsonse);

                        if (object.has("data")) {

                            JSONObject objectD = object.getJSONObject("data");

                            // Without user or ticketsOld an empty list is posted.
                            if (!objectD.has("user") || !objectD.getJSONObject("user").has("ticketsOld"))
                                ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList<>()));
                            // Only one value is posted per reply. When user is missing, or present
                            // without ticketsOld, the empty list above is the only post, because
                            // the ticketsOld block below is skipped. The full list is posted only
                            // when both are present.
                            if (objectD.has("user")) {

                                ArrayList<TicketsModel> ticketsList = new ArrayList<>();
                                JSONObject objectU = objectD.getJSONObject("user");

                                if (objectU.has("ticketsOld")) {

                                    JSONArray array = objectU.getJSONArray("ticketsOld");

                                    for (int i = 0; i < array.length(); i++) {

                                        TicketsModel newTickets = new TicketsModel();

                                        JSONObject objectS = array.getJSONObject(i);
                                        // The id field packs date and id as "date,id". For
                                        // "d1,42", date is "d1" and id is "42". Extra parts are
                                        // ignored, so "a,b,c" gives "a" and "b". A value with no
                                        // comma leaves dateId one element long, so dateId[1]
                                        // throws and the outer catch posts an empty list.
                                        String dateId[] = JsonUtils.getString("id", objectS).split(",");
                                        String date = dateId[0];
                                        String id = dateId[1];

                                        newTickets.setId(id);
                                        newTickets.setEventDate(date);
                                        // Venue and image are not read from this reply and are set
                                        // to empty strings.
                                        newTickets.setEventVenue("");
                                        newTickets.setImageUrl("");

                                        ArrayList<Orders> ordersList = new ArrayList<>();

                                        if (objectS.has("orderItems")) {

                                            JSONArray arrayOrders = objectS.getJSONArray("orderItems");

                                            for (int j = 0; j < arrayOrders.length(); j++) {

                                                JSONObject objectOrders = arrayOrders.getJSONObject(j);
                                                Orders order = new Orders();

                                                order.setPerformanceDate(JsonUtils.getString("performanceDate", objectOrders));
                                                // Each order takes its ticket's id as transaction
                                                // number and the ticket's date as purchase date, not
                                                // values from the order item itself.
                                                order.setTransNo(id);
                                                order.setPurchased(date);
                                                order.setHeldBy("");
                                                order.setTicketprice(JsonUtils.getString("ticketPrice", objectOrders));
                                                order.setSellerCode(JsonUtils.getString("sellerCode", objectOrders));
                                                order.setShowCode(JsonUtils.getString("showCode", objectOrders));
                                                order.setPerformanceCode(JsonUtils.getString("performanceCode", objectOrders));
                                                order.setWhen(JsonUtils.getString("when", objectOrders));
                                                order.setWho(JsonUtils.getString("who", objectOrders));

                                                // Runs once per order item, so the ticket ends up
                                                // named after the "who" of its last item. A ticket
                                                // with no orderItems never has setEventName called.
                                                newTickets.setEventName(JsonUtils.getString("who", objectOrders));


                                                order.setWhere(JsonUtils.getString("where", objectOrders));
                                                order.setBarcode(JsonUtils.getString("barcode", objectOrders));
                                                order.setPriceCategoryCode(JsonUtils.getString("priceCategoryCode", objectOrders));
                                                order.setPriceCategoryName("");
                                                order.setDoor(JsonUtils.getString("door", objectOrders));
                                                order.setEntrance(JsonUtils.getString("entrance", objectOrders));
                                                order.setLevel(JsonUtils.getString("level", objectOrders));
                                                order.setPaxNum(JsonUtils.getString("paxNum", objectOrders));
                                                order.setPriceTypeCode("");
                                                order.setPriceTypeName(JsonUtils.getString("priceTypeName", objectOrders));
                                                order.setRow(JsonUtils.getString("row", objectOrders));
                                                order.setSeat(JsonUtils.getString("seat", objectOrders));
                                                order.setSection(JsonUtils.getString("section", objectOrders));
                                                ordersList.add(order);
                                            }
                                        }

                                        // The orders list is attached even when it is empty, so a
                                        // ticket without orderItems carries an empty list.
                                        newTickets.setOrders(ordersList);
                                        ticketsList.add(newTickets);
                                    }

                                    ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(ticketsList));

                                }
                            }
                        } else {

                            try {

                                JSONArray array = object.getJSONArray("errors");

                                JSONObject objectS = (JSONObject) array.get(0);
                                // This is the same first-error authorization check as the
                                // favourites branch. A missing errors array, an empty one, or one
                                // without extensions throws into the catch below, which posts an
                                // empty list.
                                if (objectS.getJSONObject("extensions").getString("code").equals("authorization")) {

                                    // Uses 28 where the favourites branch uses 21, with this same
                                    // callback wrapped in the listener.
                                    new BackgroundTask(new QueryTextListener(this, 28)).execute();
                                } else {
                                    ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList<>()));
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList<>()));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList<>()));
                    }
                } else {
                    ((TicketViewModel) viewModel).tickets.setValue(new TicketsResult(new ArrayList<>()));
                }
                break;

            case 4:

                if (resp.isSuccessful()) {

                    try {

                        String repsonse = ((JsonObject) resp.body()).toString();
                        JSONObject object = new JSONObject(repsonse);

                        if (object.has("data")) {

                            JSONObject objectD = object.getJSONObject("data");

                            // faqs is cleared only when a faq array exists. The faqItems of every
                            // faq group are flattened into that one list, in order, so group
                            // boundaries are lost.
                            if (objectD.has("faq")) {

                                ((FaqsViewModel) viewModel).faqs.clear();

                                JSONArray array = objectD.getJSONArray("faq");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject objectF = array.getJSONObject(i);

                                    if (objectF.has("faqItems")) {

                                        JSONArray arrayItems = objectF.getJSONArray("faqItems");

                                        for (int k = 0; k < arrayItems.length(); k++) {

                                            JSONObject objectS = arrayItems.getJSONObject(k);
                                            FaqsItemsModel faqs = new FaqsItemsModel();
                                            faqs.setQuestion(JsonUtils.getString("question", objectS));
                                            faqs.setAnswer(JsonUtils.getString("answer", objectS));
                                            // No modification time is read from this reply, so
                                            // every item gets 0.
                                            faqs.setLastModified(0L);
                                            ((FaqsViewModel) viewModel).faqs.add(faqs);
                                        }
                                    }
                                }

                                // state.faqs points to the view model's own list object, not a
                                // copy. A later reply that clears and refills faqs therefore
                                // changes the list held by states already posted.
                                FaqsState state = new FaqsState();
                                state.faqs = ((FaqsViewModel) viewModel).faqs;
                                ((FaqsViewModel) viewModel).faqResult.setValue(state);
                            }
                        } else {
                            ((FaqsViewModel) viewModel).faqResult.setValue(new FaqsState(R.string.no_data_found));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((FaqsViewModel) viewModel).faqResult.setValue(new FaqsState(R.string.no_data_found));
                    }
                } else {
                    ((FaqsViewModel) viewModel).faqResult.setValue(new FaqsState(R.string.no_data_found));
                }

                break;

            case 5:

                if (resp.isSuccessful()) {

                    // The flag is read straight from the Gson tree under the key isSuccess, unlike
                    // the default branch, which uses "success".
                    if (((JsonObject) resp.body()).get("isSuccess").getAsBoolean()) {
                        LoginState state = new LoginState();
                        state.success = true;
                        // The reset screen needs the verification token the server returns.
                        com.google.gson.JsonElement data = ((JsonObject) resp.body()).get("data");
                        // The token falls back to "" when data is absent, is JSON null, is not an
                        // object, or lacks verificationToken. For "data": null, isJsonObject is
                        // false, so the result is "".
                        state.verificationToken = data != null && data.isJsonObject() && data.getAsJsonObject().has("verificationToken")
                                ? data.getAsJsonObject().get("verificationToken").getAsString() : "";
                        ((ForgotPasswordViewModel) viewModel).forgotPasswordResult.setValue(state);

                    } else {

                        try {

                            // The first error's errorMessage text goes into the string constructor
                            // of LoginState. Non-2xx replies use the resource-id constructor
                            // instead.
                            JsonArray myCustomArray = ((JsonObject) resp.body()).getAsJsonArray("errors");
                            JsonObject objectS = (JsonObject) myCustomArray.get(0);
                            String message = objectS.get("errorMessage").getAsString();
                            ((ForgotPasswordViewModel) viewModel).forgotPasswordResult.setValue(new LoginState(message));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    ((ForgotPasswordViewModel) viewModel).forgotPasswordResult.setValue(new LoginState(R.string.login_failed));
                }

                break;

            default:

                // This reply format uses success, result and errorMessage keys, not the isSuccess,
                // data and errors keys read in case 5.
                if (resp.isSuccessful()) {

                    if (((JsonObject) resp.body()).get("success").getAsBoolean()) {

                        Gson gson = new GsonBuilder().create();
                        // Gson fills UserModel from the result object by matching field names.
                        // JSON keys with no matching field are skipped, and fields with no key
                        // keep their defaults.
                        UserModel user = gson.fromJson(((JsonObject) resp.body()).get("result").getAsJsonObject(), UserModel.class);
                        ResetPasswordState state = new ResetPasswordState();
                        state.user = user;
                        ((ResetPasswordViewModel) viewModel).resetResult.setValue(state);

                    } else {
                        // getAsString unwraps the JSON string, so this message has no quote marks.
                        String error = ((JsonObject) resp.body()).get("errorMessage").getAsString();
                        ((ResetPasswordViewModel) viewModel).resetResult.setValue(new ResetPasswordState(error));
                    }

                } else
                    ((ResetPasswordViewModel) viewModel).resetResult.setValue(new ResetPasswordState(R.string.signin_failed));

                // HTTP errors on this screen post signin_failed, the same resource onFailure posts
                // for it.
                break;
        }
    }
}
