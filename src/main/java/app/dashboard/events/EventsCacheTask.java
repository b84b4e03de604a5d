/*
 * Replaces the contents of events_table with the given list off the main thread. It deletes every
 * row, then inserts the list in one transaction. Back on the main thread, it asks the dashboard to
 * load nearby events if the list was not empty.
 */
package app.dashboard.events;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomDatabase;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventsDao;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

public final class EventsCacheTask extends AsyncTask<String, Void, Void> {

    public final DashboardActivity activity;
    public final EventsDao eventsDao;
    public final ArrayList<EventModel> events;
    /**
     * The constructor sets this to 0; a nonzero value would be saved together with the language
     * code after the insert.
     */
    public final long lastModified;

    public EventsCacheTask(DashboardActivity activity,
                           EventsDao eventsDao,
                           ArrayList<EventModel> events) {
        this.activity = activity;
        this.eventsDao = eventsDao;
        this.events = events;
        this.lastModified = 0;
    }

    @Override
    public Void doInBackground(String[] args) {
        ArrayList<Object> params = new ArrayList<>();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("DELETE FROM events_table", params.toArray());
        EventDaoImpl daoImpl = (EventDaoImpl) eventsDao;
        RoomDatabase db = daoImpl.database;

        // Clears the cached events by running the delete statement as a query.
        db.assertNotSuspendingTransaction();
        // The delete runs through a query call. The cursor is drained and then closed in the
        // finally block, so it is released even if reading a row throws.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            ArrayList<Object> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(EventDaoImpl.cursorToEvent(cursor));
            }
        } finally {
            cursor.close();
        }

        ArrayList<EventModel> events = this.events;

        db.assertNotSuspendingTransaction();
        // setTransactionSuccessful must run before endTransaction for the insert to commit; if the
        // insert throws, endTransaction rolls all its rows back.
        db.beginTransaction();
        try {
            daoImpl.insertionAdapter.insert(events);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        long lastModified = this.lastModified;
        if (lastModified != 0) {
            // The value is stored as language code, dash, timestamp. For example, "en" and 42 give
            // "en-42", which is the form EventsResponseHandler splits on the dash.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.LASTMODIFIED,
                    PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE)
                    + "-" + lastModified);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // An empty list leaves events_table empty and skips the reload.
        if (events.size() > 0) {
            activity.loadNearbyEvents();
        }
    }
}
