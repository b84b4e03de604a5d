/*
 * Turns each Retrofit reply into a single EventsResult and posts it with setValue on
 * eventsLiveData, so success and every failure reach the same observer. An unsuccessful reply or
 * empty body posts the response message, a transport failure posts the throwable's message, and a
 * parse error inside a mode posts the exception's message. The mode fixed at construction decides
 * which part of the body is read.
 */
package app.dashboard.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavivio.v2.almerex.ui.dashboard.EventViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that posts an EventsResult into EventViewModel.eventsLiveData. Mode 0 carries
 * the events JSON, 1 the featured event ids, 2 the recommended event ids, 3 the address of a POI
 * and 4 the address of a Google place.
 */
public final class EventsCallback implements Callback<JsonObject> {

    public final EventViewModel viewModel;
    public final int mode;

    public EventsCallback(EventViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // Checked before the switch, so no mode ever parses a null body. The error result carries
        // the HTTP status message.
        if (!response.isSuccessful() || body == null) {
            viewModel.eventsLiveData.setValue(new EventsResult(response.message()));
            return;
        }
        try {
            switch (mode) {
                case 0: {
                    EventsResult result = new EventsResult();
                    // Mode 0 converts the Gson tree into an org.json JSONObject through its string
                    // form, which is why JSONException is caught below.
                    result.response = new JSONObject(body.toString());
                    viewModel.eventsLiveData.setValue(result);
                    break;
                }
                case 1:
                    viewModel.eventsLiveData.setValue(new EventsResult(ids(body, "featuredEvents")));
                    break;
                case 2:
                    // Same id extraction as case 1, but from recommendedEvents, posted through the
                    // two-argument EventsResult constructor.
                    viewModel.eventsLiveData.setValue(new EventsResult(ids(body, "recommendedEvents"), 0));
                    break;
                case 3: {
                    EventsResult result = new EventsResult();
                    JsonObject poi = body.getAsJsonObject("data").getAsJsonObject("poi");
                    // A missing or JSON-null address becomes an empty string instead of throwing.
                    // A missing data or poi object does throw, and the catch below handles it.
                    result.address = poi.has("address") && !poi.get("address").isJsonNull()
                            ? poi.get("address").getAsString() : "";
                    viewModel.eventsLiveData.setValue(result);
                    break;
                }
                // Any mode other than 0–3 takes this branch and reads result.formatted_address. A
                // missing result object gives an empty address.
                default: {
                    EventsResult result = new EventsResult();
                    JsonObject place = body.getAsJsonObject("result");
                    result.address = place != null && place.has("formatted_address")
                            ? place.get("formatted_address").getAsString() : "";
                    viewModel.eventsLiveData.setValue(result);
                    break;
                }
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            viewModel.eventsLiveData.setValue(new EventsResult(e.getMessage()));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        viewModel.eventsLiveData.setValue(new EventsResult(t.getMessage()));
    }

    // The "id" of each entry of data.<key>.
    private static ArrayList<String> ids(JsonObject body, String key) {
        // Example: data.featuredEvents = [{"id":"a"},{"id":"b"}] yields ["a","b"] in array order.
        // An entry without id throws NullPointerException, which onResponse catches.
        ArrayList<String> ids = new ArrayList<>();
        JsonArray list = body.getAsJsonObject("data").getAsJsonArray(key);
        for (JsonElement item : list) {
            ids.add(item.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
