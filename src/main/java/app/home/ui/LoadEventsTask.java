/*
 * Runs event database queries off the main thread and pushes the results into static lists that
 * the screens read. For the home fragment it works out each event's distance from the user's
 * stored position, writes that distance back to the table, re-reads the rows sorted by distance
 * into the fragment's cached list and then fills the nearby list. For the detail activity it runs
 * a SELECT passed in by the caller and refills the similar-events adapter. onPostExecute hands
 * each result to deliverResult, which does the UI work for both modes.
 */
package app.home.ui;

import android.os.AsyncTask;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 * Type 0 sorts events by distance for the home screen,
 * type 1 loads the events of a query for the detail screen.
 */
public final class LoadEventsTask
        extends AsyncTask {
    /**
     * Set only by the constructor that is called, so one task instance always runs a single mode.
     */
    public final int taskType;
    /**
     * A weak reference lets the fragment or activity be collected while the task runs;
     * deliverResult then finds null and skips the UI work.
     */
    public final WeakReference reference;

    public LoadEventsTask(EventDetailActivity activity) {
        this.taskType = 1;
        this.reference = new WeakReference<>(activity);
    }

    public LoadEventsTask(HomeFragment fragment) {
        this.taskType = 0;
        this.reference = new WeakReference<>(fragment);
    }

    @Override
    public final void onPostExecute(Object result) {
        // In mode 0 the result is always null because doInBackground returns null there;
        // deliverResult reads the static cached list instead of its argument.
        switch (taskType) {
            case 0: {
                List<EventModel> model = (List<EventModel>) result;
                deliverResult(model);
                break;
            }
            case 1: {
                List<EventModel> model = (List<EventModel>) result;
                deliverResult(model);
                break;
            }
        }
    }



    @Override
    public final Object doInBackground(Object[] input) {
        switch (taskType) {
            case 0: {
                Object[] arr = input;
                // Stays empty, so every query built here has no bind arguments.
                List<Object> ob = new ArrayList<Object>();
                List<EventModel> list = new ArrayList<EventModel>();
                List<EventModel> placesList = HomeFragment.nearByEvents;

                SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM events_table", ob.toArray());
                // Loads every row, including rows without coordinates, so that each one gets a
                // distance attempt.
                list.addAll(((EventDaoImpl) HomeFragment.eventsDao).queryEvents(query));

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // A latitude or longitude that is not numeric throws
                        // NumberFormatException, so that row is skipped and keeps whatever
                        // distance it had before.
                        try {

                            double distance = AppUtils.distance(DashboardActivity.userLatitude,
                                    DashboardActivity.userLongitude,
                                    Double.parseDouble(list.get(i).getLatitude()),
                                    Double.parseDouble(list.get(i).getLongitude())
                            );

                            // The distance is bound as its string form and the id is matched with
                            // LIKE, so each row's update depends on that row's id value.
                            String updateQuery = "UPDATE events_table SET distance = ? WHERE id LIKE ?";
                            SimpleSQLiteQuery sqlQuery = new SimpleSQLiteQuery(updateQuery,
                                    new Object[]{String.valueOf(distance), list.get(i).getId()});
                            ((EventDaoImpl) HomeFragment.eventsDao).queryEventList(sqlQuery);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // Rows with empty coordinates are left out, and the rest come back nearest
                    // first. If the table was empty this whole block is skipped and cachedEvents
                    // keeps its old contents.
                    SimpleSQLiteQuery mqu = new SimpleSQLiteQuery("SELECT * FROM events_table  WHERE latitude !='' AND longitude!='' ORDER BY distance", ob.toArray());
                    HomeFragment.cachedEvents.clear();
                    HomeFragment.cachedEvents.addAll(((EventDaoImpl) HomeFragment.eventsDao).queryEvents(mqu));

                }
                return null;
            }
            case 1: {
                Object[] querys = input;
                List<Object> ob = new ArrayList<Object>();
                // In mode 1 input[0] must be the full SQL string, and it runs without bind
                // arguments.
                SimpleSQLiteQuery queryData = new SimpleSQLiteQuery((String) querys[0], ob.toArray());
                List<EventModel> result = ((EventDaoImpl) EventDetailActivity.eventsDao).queryEvents(queryData);
                return result;
            }
        }
        return null;
    }

    /**
     * Called from onPostExecute on the main thread, so it can touch adapters directly.
     */
    public final void deliverResult(List<EventModel> data) {
        switch (taskType) {
            case 0: {
                // Shows at most the four nearest events
                super.onPostExecute(data);
                HomeFragment frag = (HomeFragment) reference.get();
                if (frag != null) {
                    // With an empty cache the nearby list is not cleared, so the old entries stay
                    // on screen.
                    if (HomeFragment.cachedEvents.size() > 0) {
                        HomeFragment.nearByEvents.clear();
                        // For example, 7 cached events copy indexes 0 to 3, while 3 cached events
                        // are copied whole.
                        if (HomeFragment.cachedEvents.size() <= 4) {
                            HomeFragment.nearByEvents.addAll(HomeFragment.cachedEvents);
                        } else {
                            HomeFragment.nearByEvents.add(HomeFragment.cachedEvents.get(0));
                            HomeFragment.nearByEvents.add(HomeFragment.cachedEvents.get(1));
                            HomeFragment.nearByEvents.add(HomeFragment.cachedEvents.get(2));
                            HomeFragment.nearByEvents.add(HomeFragment.cachedEvents.get(3));
                        }

                        // When the nearest event has a distance of exactly 0.0, the grid is not
                        // refreshed and the location prompt stays as it is.
                        if (HomeFragment.nearByEvents.size() > 0 && HomeFragment.nearByEvents.get(0).getDistance() != 0.0) {
                            HomeFragment.gridAdapter.notifyDataSetChanged();
                            HomeFragment.showLocationPrompt(false);
                        }

                    }
                }
                break;
            }
            case 1: {
                super.onPostExecute(data);
                EventDetailActivity act = (EventDetailActivity) reference.get();
                if (act != null) {
                    // The adapter list is replaced, not appended to, so each run shows only the
                    // latest query's rows.
                    EventDetailActivity.adapterData.clear();
                    EventDetailActivity.adapterData.addAll(data);
                    EventDetailActivity.similarEventsAdapter.notifyDataSetChanged();
                }
                break;
            }
        }


    }


}
