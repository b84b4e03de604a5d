/*
 * Runs event database lookups and a login or sign-up authorization step off the main thread for
 * several screens, with taskType choosing the branch at each AsyncTask stage. doInBackground sends
 * String arguments to queryEvents for types 1, 3 and 4, List arguments to loadEvents for types 2
 * and 5, fills ticket image URLs for type 6, and calls runJobQueue for types 7 and 8.
 * onPostExecute passes list results to deliverResult, which writes them into the owner's public
 * fields, adapters and map, and passes types 7 and 8 to finishJob.
 */
package app.compat;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;

import com.almerex.data.model.EventsDB.EventsRepository;
import androidx.fragment.app.Fragment;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import app.login.callbacks.TwitterLoginTask;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.home.ui.HomeFragment;
import app.tickets.TicketsFragment;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.NearByEventMapActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FavouriteFragment;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FilteredEventsObserver;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One AsyncTask serves several screens. taskType picks the owner's type and every branch, so owner
 * and taskType must match or the casts fail. Types: 1 search holder, 2
 * dashboard, 3 nearby map, 4 discover, 5 favourites, 6 tickets, 7 login, 8 sign-up.
 */
public final class FilterEventsTask extends AsyncTask {

    /**
     * The screen or repository the task reads from and writes into; every stage casts it to the
     * class that taskType implies.
     */
    public final Object owner;
    // FilteredEventsObserver reads the owner under this name.
    public final Object fragment;

    /**
     * Not final, so changing it after construction reroutes every later stage, including the casts
     * of owner.
     */
    public int taskType;

    public FilterEventsTask(EventsRepository searchHolder) {
        this(searchHolder, 1);
    }

    public FilterEventsTask(DashboardActivity dashboardActivity) {
        this(dashboardActivity, 2);
    }

    public FilterEventsTask(NearByEventMapActivity nearByEventMapActivity) {
        this(nearByEventMapActivity, 3);
    }

    public FilterEventsTask(DiscoverFragment discoverFragment) {
        this(discoverFragment, 4);
    }

    public FilterEventsTask(FavouriteFragment favouriteFragment) {
        this(favouriteFragment, 5);
    }

    public FilterEventsTask(LoginActivity loginActivity) {
        this(loginActivity, 7);
    }

    public FilterEventsTask(SignUpActivity signUpActivity) {
        this(signUpActivity, 8);
    }

    /**
     * The typed constructors all pass through this one.
     */
    public FilterEventsTask(Object obj, int taskType) {
        this.taskType = taskType;
        this.owner = obj;
        // Both fields hold the same reference.
        this.fragment = obj;
    }

    public FilterEventsTask(TicketsFragment ticketsFragment) {
        this(ticketsFragment, 6);
    }

    /**
     * Only queries[0] is used, so an empty argument array throws ArrayIndexOutOfBoundsException.
     * Type 1 runs the repository DAO's searchEvents, and type 3 runs queries[0] as raw SQL with no
     * bind arguments on the map screen's DAO. Every other type is treated as the discover screen.
     */
    public final ArrayList queryEvents(String... queries) {
        int type = this.taskType;
        if (type == 1) {
            return ((EventDaoImpl) ((EventsRepository) this.owner).dao).searchEvents(queries[0]);
        } else if (type == 3) {
            return ((EventDaoImpl) ((NearByEventMapActivity) this.owner).eventsDao).queryEvents(new SimpleSQLiteQuery(queries[0], new ArrayList().toArray()));
        } else {
            // Returned only when the discover branch throws a RuntimeException. The cast of owner
            // sits inside the try, so a wrong owner type also yields this empty list, while
            // failures in types 1 and 3 propagate.
            ArrayList arrayList = new ArrayList();
            try {
                return ((EventDaoImpl) ((DiscoverFragment) this.owner).eventsDao).queryEvents(new SimpleSQLiteQuery(queries[0], new ArrayList().toArray()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return arrayList;
            }
        }
    }

    /**
     * Type 2 refreshes the dashboard's eventList and stored distances and returns null, so
     * deliverResult for type 2 reads eventList instead of its argument. Every other type is
     * treated as favourites and returns the events whose ids are in lists[0].
     */
    public final ArrayList loadEvents(List... lists) {
        ArrayList events;
        SimpleSQLiteQuery simpleSqlQuery = null;
        int index = 0;
        switch (this.taskType) {
            case 2: {
                ArrayList args = new ArrayList();
                DashboardActivity dashboardActivity = (DashboardActivity) this.owner;
                dashboardActivity.eventList.clear();
                // A non-empty first list is used as given, and an empty one falls back to every
                // row in events_table. An empty varargs array throws here.
                if (lists[0].size() > 0) {
                    dashboardActivity.eventList.addAll(lists[0]);
                } else {
                    SimpleSQLiteQuery allEvents = new SimpleSQLiteQuery("SELECT * FROM events_table", args.toArray());
                    dashboardActivity.eventList.addAll(((EventDaoImpl) dashboardActivity.eventsDao).queryEvents(allEvents));
                }
                if (dashboardActivity.eventList.size() > 0) {
                    for (; index < dashboardActivity.eventList.size(); index++) {
                        try {
                            // Distance runs from the static user coordinates to the event's parsed
                            // latitude and longitude. Only NumberFormatException is caught, so a
                            // row with non-numeric coordinates skips just its own update and the
                            // loop continues.
                            String distance = String.valueOf(AppUtils.distance(DashboardActivity.userLatitude, DashboardActivity.userLongitude,
                                    Double.parseDouble(((EventModel) dashboardActivity.eventList.get(index)).getLatitude()),
                                    Double.parseDouble(((EventModel) dashboardActivity.eventList.get(index)).getLongitude())));
                            String eventId = String.valueOf(((EventModel) dashboardActivity.eventList.get(index)).getId());
                            // Both values are bound as strings; with no wildcard in the bound id,
                            // LIKE matches the id text itself.
                            String update = "UPDATE events_table SET distance = ? WHERE id LIKE ?   ";
                            SimpleSQLiteQuery updateQuery = new SimpleSQLiteQuery(update, new Object[]{distance, eventId});
                            ((EventDaoImpl) dashboardActivity.eventsDao).queryEventList(updateQuery);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reloads after the updates so eventList carries the new distances. The reload
                // reads every row, so even when lists[0] supplied the events, eventList ends up
                // holding the whole table.
                SimpleSQLiteQuery reloadQuery = new SimpleSQLiteQuery("SELECT * FROM events_table", args.toArray());
                dashboardActivity.eventList.clear();
                dashboardActivity.eventList.addAll(((EventDaoImpl) dashboardActivity.eventsDao).queryEvents(reloadQuery));
                return null;
            }
            default:
                ArrayList args = new ArrayList();
                try {
                    // Builds one placeholder per id. Example: ids ["4", "9"] give "?,?,", which is
                    // trimmed to "?,?", producing "SELECT * FROM events_table WHERE id in (?,?)"
                    // with args [4, 9].
                    if (lists[0].size() > 0) {
                        String ids = "";
                        Iterator iterator = lists[0].iterator();
                        while (iterator.hasNext()) {
                            // Each element is cast to String. A ClassCastException here is
                            // swallowed by the catch below and leaves simpleSqlQuery null, as an
                            // empty first list also does.
                            args.add((String) iterator.next());
                            ids = ids + "?,";
                        }
                        if (ids.endsWith(",")) {
                            ids = ids.substring(0, ids.lastIndexOf(","));
                        }
                        String query = "SELECT * FROM events_table WHERE id in (" + ids + ")";
                        simpleSqlQuery = new SimpleSQLiteQuery(query, args.toArray());
                    }
                } catch (Exception unused) {
                }
                // Reads the Room database straight from the favourites DAO and queries it with no
                // cancellation signal. Each cursor row becomes an EventModel through
                // EventDaoImpl.cursorToEvent.
                RoomDatabase database = ((EventDaoImpl) ((FavouriteFragment) this.owner).eventsDao).database;
                database.assertNotSuspendingTransaction();
                Cursor queryResult = DBUtil.query(database, simpleSqlQuery, false, null);
                try {
                    // Sized to the row count so the list need not grow while rows are copied.
                    events = new ArrayList(queryResult.getCount());
                    while (queryResult.moveToNext()) {
                        events.add(EventDaoImpl.cursorToEvent(queryResult));
                    }
                    queryResult.close();
                } catch (Throwable th) {
                    // The cursor is also closed on the failure path before the error is rethrown.
                    queryResult.close();
                    throw th;
                }
                return events;
        }
    }

    /**
     * Called from doInBackground, so authorize runs on the worker thread. Type 7 goes to the login
     * screen's handler and every other type is treated as sign-up. The second TwitterLoginTask
     * argument differs between the two, 0 and 1.
     */
    public final void runJobQueue() {
        int type = this.taskType;
        if (type == 7) {
            LoginActivity loginActivity = (LoginActivity) this.owner;
            loginActivity.activityResultHandler.authorize(loginActivity, new TwitterLoginTask(loginActivity, 0));
        } else {
            SignUpActivity signUpActivity = (SignUpActivity) this.owner;
            signUpActivity.activityResultDelegate.authorize(signUpActivity, new TwitterLoginTask(signUpActivity, 1));
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        // No type has its own cancel handling; all fall to the default AsyncTask behaviour.
        switch (this.taskType) {
            default:
                super.onCancelled(obj);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Types 1 to 5 share deliverResult. Type 6 only refreshes the adapter after ticket images
        // were filled in the background. Types 7 and 8 go to finishJob.
        switch (this.taskType) {
            case 1:
                deliverResult((List) obj);
                return;
            case 2:
                deliverResult((List) obj);
                return;
            case 3:
                deliverResult((List) obj);
                return;
            case 4:
                deliverResult((List) obj);
                return;
            case 5:
                deliverResult((List) obj);
                return;
            case 6:
                // doInBackground returns null for type 6, so this cast yields null. The real work
                // is the adapter refresh after image URLs were set.
                EventModel eventModel = (EventModel) obj;
                super.onPostExecute(eventModel);
                ((TicketsFragment) this.owner).ticketsAdapter.refresh();
                return;
            default:
                // Types 7 and 8 return null from doInBackground, so the Void cast always succeeds.
                finishJob((Void) obj);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Only login and sign-up show a progress indicator before the background work starts.
        int type = this.taskType;
        if (type == 7) {
            super.onPreExecute();
            LoginActivity loginActivity = (LoginActivity) this.owner;
            loginActivity.showProgress(true);
        } else if (type == 8) {
            super.onPreExecute();
            SignUpActivity signUpActivity = (SignUpActivity) this.owner;
            signUpActivity.showProgress(true);
        } else {
            super.onPreExecute();
        }
    }

    /**
     * Runs on the main thread from onPostExecute, which LiveData.setValue in the type 1 branch
     * requires.
     */
    public final void deliverResult(List list) {
        int type = this.taskType;
        if (type == 1) {
            super.onPostExecute(list);
            ((EventsRepository) this.owner).searchResults.setValue(list);
        } else if (type == 2) {
            super.onPostExecute(list);
            DashboardActivity dashboardActivity = (DashboardActivity) this.owner;
            // Checks eventList rather than list, since loadEvents returns null for type 2.
            if (dashboardActivity.eventList.size() > 0) {
                // The fragment is captured now but checked 100 ms later; if the container is not
                // showing HomeFragment, nothing reloads.
                Fragment fragment = dashboardActivity.getSupportFragmentManager().findFragmentById(R.id.container);
                // Reloads Home's nearby events when Home is showing.
                new Handler().postDelayed(() -> {
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).loadNearByEvents();
                    }
                }, 100L);
            }
        } else if (type == 3) {
            super.onPostExecute(list);
            NearByEventMapActivity nearByEventMapActivity = (NearByEventMapActivity) this.owner;
            nearByEventMapActivity.showProgress(false);
            nearByEventMapActivity.eventList.clear();
            nearByEventMapActivity.eventList.addAll(list);
            // Removing the previous location marker keeps repeated runs from stacking markers.
            Marker marker = nearByEventMapActivity.infoMarker;
            if (marker != null) {
                marker.remove();
            }
            LatLng latLng = new LatLng(nearByEventMapActivity.latitude, nearByEventMapActivity.longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // If the map is not ready, the NullPointerException is caught and only the location
            // marker and camera move are skipped. Event markers are still added below.
            try {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map));
                nearByEventMapActivity.infoMarker = nearByEventMapActivity.googleMap.addMarker(markerOptions);
                nearByEventMapActivity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            nearByEventMapActivity.markerEvents.clear();
            ArrayList mapEvents = nearByEventMapActivity.eventList;
            if (mapEvents.size() > 0) {
                for (int i = 0; i < mapEvents.size(); i++) {
                    // Events whose latitude string is exactly "0" get no marker. selectedEvent is
                    // set only when the first event has a usable latitude; otherwise it keeps its
                    // earlier value.
                    if (!((EventModel) mapEvents.get(i)).getLatitude().equals("0")) {
                        if (i == 0) {
                            nearByEventMapActivity.selectedEvent = (EventModel) mapEvents.get(0);
                        }
                        try {
                            nearByEventMapActivity.addEventMarker((EventModel) mapEvents.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (type == 4) {
            super.onPostExecute(list);
            DiscoverFragment discoverFragment = (DiscoverFragment) this.owner;
            discoverFragment.searchResults.clear();
            discoverFragment.searchResults.addAll(list);
            // 0 is View.VISIBLE and 8 is View.GONE, so the featured list is shown and the search
            // list hidden in both cases below.
            discoverFragment.featuredRecyclerView.setVisibility(0);
            discoverFragment.searchRecyclerView.setVisibility(8);
            // Fragment.getString throws IllegalStateException if the fragment is detached. The
            // catch then skips the notify and leaves the progress indicator showing.
            try {
                if (discoverFragment.searchResults.size() > 0) {
                    discoverFragment.eventListAdapter.showLoadMore = false;
                    discoverFragment.eventListAdapter.showSecondBlock = false;
                    discoverFragment.eventListAdapter.headerTitle = discoverFragment.getString(R.string.search_results);
                    discoverFragment.eventListAdapter.events = discoverFragment.searchResults;
                    discoverFragment.featuredRecyclerView.setVisibility(0);
                    discoverFragment.searchRecyclerView.setVisibility(8);
                    discoverFragment.eventListAdapter.showFirstBlock = true;
                    discoverFragment.eventListAdapter.showServices = true;
                } else {
                    discoverFragment.eventListAdapter.showLoadMore = false;
                    discoverFragment.searchRecyclerView.setVisibility(8);
                    discoverFragment.eventListAdapter.showServices = false;
                    discoverFragment.featuredRecyclerView.setVisibility(0);
                    // With no results the adapter is emptied, and the first block shows only while
                    // searchTexts still holds entries.
                    discoverFragment.eventListAdapter.setEvents(new ArrayList());
                    discoverFragment.eventListAdapter.showSecondBlock = true;
                    if (discoverFragment.searchTexts.size() > 0) {
                        discoverFragment.eventListAdapter.showFirstBlock = true;
                    } else {
                        discoverFragment.eventListAdapter.showFirstBlock = false;
                    }
                }
                discoverFragment.eventListAdapter.notifyDataSetChanged();
                discoverFragment.showProgress(false);
            } catch (IllegalStateException unused) {
            }
        } else {
            super.onPostExecute(list);
            FavouriteFragment favouriteFragment = (FavouriteFragment) this.owner;
            favouriteFragment.favouriteEvents.clear();
            favouriteFragment.favouriteEvents.addAll(list);
            // Each run registers a new observer that receives this task and is bound to the
            // fragment's lifecycle.
            favouriteFragment.eventViewModel.eventsLiveData.observe(favouriteFragment, new FilteredEventsObserver(this));
        }
    }

    /**
     * Progress is hidden only while the activity is not finishing.
     */
    public final void finishJob(Void voidR) {
        switch (this.taskType) {
            case 7:
                super.onPostExecute(voidR);
                LoginActivity loginActivity = (LoginActivity) this.owner;
                if (!loginActivity.isFinishing()) {
                    loginActivity.showProgress(false);
                    return;
                }
                return;
            default:
                super.onPostExecute(voidR);
                SignUpActivity signUpActivity = (SignUpActivity) this.owner;
                if (!signUpActivity.isFinishing()) {
                    signUpActivity.showProgress(false);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        List[] lists;
        String[] queries;
        switch (this.taskType) {
            case 1:
            case 3:
            case 4:
                // Copying into String[] throws ArrayStoreException if any argument is not a
                // String; the same applies to the List[] copy below.
                queries = java.util.Arrays.copyOf(objArr, objArr.length, String[].class);
                return queryEvents(queries);
            // Type 2 falls through to the type 5 call, and loadEvents splits the two by taskType.
            case 2:

            case 5:
                lists = java.util.Arrays.copyOf(objArr, objArr.length, List[].class);
                return loadEvents(lists);
            case 6:
                ArrayList args = new ArrayList();
                int index = 0;
                try {
                    // The ticket list size is re-read on every pass. For each ticket, the event
                    // whose id matches the ticket id supplies its image URL, and tickets with no
                    // matching event keep their URL. Any exception ends the loop and leaves later
                    // tickets unchanged.
                    while (index < ((TicketsFragment) this.owner).allTickets.size()) {
                        String query = "SELECT * FROM events_table WHERE id like ?";
                        String ticketId = String.valueOf(((TicketsModel) ((TicketsFragment) this.owner).allTickets.get(index)).getId());
                        EventModel firstEvent = ((EventDaoImpl) ((TicketsFragment) this.owner).eventsDao).queryFirstEvent(new SimpleSQLiteQuery(query, new Object[]{ticketId}));
                        if (firstEvent != null) {
                            ((TicketsModel) ((TicketsFragment) this.owner).allTickets.get(index)).setImageUrl(firstEvent.getImageURL());
                        }
                        index++;
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            case 7:
                runJobQueue();
                return null;
            default:
                runJobQueue();
                return null;
        }
    }
}
