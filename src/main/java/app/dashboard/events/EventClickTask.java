/*
 * Looks up one event in the local events database off the main thread, then opens a detail screen
 * for it. The constructor sets the mode. A DashboardActivity host gives mode 0: it shows progress,
 * runs the activity's own query and opens the event detail screen. A TicketsFragment host gives
 * mode 1: it runs a query the caller supplies and opens the ticket detail screen for one row of
 * the fragment's ticket list. The host, payload and mode fields carry state from one AsyncTask
 * stage to the next.
 */
package app.dashboard.events;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.ui.ticket_detail.TicketDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import app.tickets.TicketsFragment;

import java.util.ArrayList;

import androidx.sqlite.db.SimpleSQLiteQuery;

public final class EventClickTask extends AsyncTask<Object, Void, EventModel> {

    public final Object host;
    /**
     * Mode 0 keeps the queried event here and mode 1 keeps the ticket row index string, so the
     * main-thread stage can read them after the background stage.
     */
    public Object payload;
    public int mode = 0;

    public EventClickTask(DashboardActivity activity) {
        host = activity;
        payload = null;
    }

    /**
     * The int argument is not read; both two-argument constructors delegate to the one-argument
     * form for their host type.
     */
    public EventClickTask(TicketsFragment fragment, int dummy) {
        this(fragment);
    }

    public EventClickTask(DashboardActivity activity, int dummy) {
        this(activity);
    }

    public EventClickTask(TicketsFragment fragment) {
        host = fragment;
        payload = "";
        this.mode = 1;
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                super.onPreExecute();
                DashboardActivity activity = (DashboardActivity) host;
                activity.showProgress(true);
                break;

            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public EventModel doInBackground(Object[] args) {
        switch (mode) {
            case 0:
                // The argument array must be created as an EventModel[] in mode 0 or a String[] in
                // mode 1. An Object[] holding such values fails these casts. Mode 0 never reads
                // the elements.
                EventModel[] eventModels = (EventModel[]) args;
                ArrayList<Object> params = new ArrayList<>();
                DashboardActivity activity = (DashboardActivity) host;

                // No arguments are bound, so activity.query must be complete SQL with no
                // placeholders.
                SimpleSQLiteQuery query = new SimpleSQLiteQuery(activity.query, params.toArray());

                payload = ((EventDaoImpl) activity.eventsDao).queryFirstEvent(query);
                // The result travels in payload, so in mode 0 onPostExecute receives null and
                // reads payload instead.
                return null;

            default:
                // Expects args[0] to be the SQL text and args[1] the index, as a decimal string,
                // of a row in the fragment's ticket adapter list.
                String[] queryArgs = (String[]) args;
                ArrayList<Object> queryParams = new ArrayList<>();

                SimpleSQLiteQuery sqlQuery = new SimpleSQLiteQuery(queryArgs[0], queryParams.toArray());

                payload = queryArgs[1];
                return ((EventDaoImpl) ((TicketsFragment) host).eventsDao).queryFirstEvent(sqlQuery);
        }
    }

    @Override
    public void onPostExecute(EventModel event) {
        Object host = this.host;
        switch (mode) {
            case 0:
                super.onPostExecute(event);
                DashboardActivity activity = (DashboardActivity) host;

                activity.showProgress(false);
                EventModel model = (EventModel) payload;

                if (model != null) {
                    Bundle eventBundle = new Bundle();
                    // The whole model goes into the bundle as a Parcelable under
                    // AppUtils.EVENTMODEL, while the title and image also go as plain extras.
                    eventBundle.putParcelable(AppUtils.EVENTMODEL, (Parcelable) payload);

                    try {
                        // A failure pushing the analytics data-layer event is only logged, so the
                        // detail screen still opens. The pushed event name is "Events - " followed
                        // by the title.
                        PreferenceUtils.sharedInstance().getDataLayer()
                                .push(DataLayer.mapOf("event", "bannerClick",
                                        "eventName", "Events" + " - "
                                                + ((EventModel) payload).getTitle()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(activity, EventDetailActivity.class)
                            .putExtra("name", ((EventModel) payload).getTitle())
                            .putExtra("image", ((EventModel) payload).getImageURL())
                            .putExtras(eventBundle);

                    activity.startActivity(intent);
                    return;
                }
                return;

            default:
                super.onPostExecute(event);

                if (event != null) {
                    TicketsFragment fragment = (TicketsFragment) host;
                    // The found event is kept on the fragment and also sent as the orders extra.
                    fragment.pendingEvent = event;
                    AppUtils.hideKeyboard((DashboardActivity) fragment.getActivity());

                    Intent intent = new Intent(fragment.getActivity(), TicketDetailActivity.class);
                    intent.putExtra("isObteRia", false);

                    // A payload that is not a number throws here; an out-of-range index fails in
                    // the lookup in the list the adapter shows.
                    intent.putExtra("tickets",
                            (Parcelable) fragment.ticketsAdapter.tickets.get(Integer.parseInt((String) payload)));

                    intent.putExtra("orders", fragment.pendingEvent);
                    fragment.startActivity(intent);
                }
                return;
        }
    }
}
