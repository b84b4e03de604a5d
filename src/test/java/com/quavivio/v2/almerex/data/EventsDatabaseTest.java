/*
 * Exercises events_table through the Room DAO. Three events are inserted, and a computed distance
 * is written back for those with coordinates. The table is then read by id, by link, by a LIKE
 * search and in distance order. Every DAO call runs on a separate single-thread executor and is
 * awaited before the next step, because Room rejects queries on the main thread.
 */
package com.quavivio.v2.almerex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.almerex.data.model.EventsDB.EventDaoImpl;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventsDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** events_table through the app's own DAO: the insert the sync runs, then the screens' queries. */
@RunWith(RobolectricTestRunner.class)
public class EventsDatabaseTest {

    /**
     * Builds an event with only the fields the queries read; every event gets the same two tags,
     * so the tag list's round trip through the table can be compared.
     */
    private static EventModel event(String id, String title, String description, String link, String lat, String lng) {
        EventModel e = new EventModel();
        e.setId(id);
        e.setTitle(title);
        e.setDescription(description);
        e.setLink(link);
        e.setLatitude(lat);
        e.setLongitude(lng);
        e.setTags(new ArrayList<>(Arrays.asList("music", "outdoor")));
        return e;
    }

    /** Room refuses queries on the main thread; the app runs them from AsyncTasks. */
    private static <T> T inBackground(Callable<T> work) throws Exception {
        // A new executor per call, shut down in finally so no worker outlives the call; get()
        // blocks and rethrows a failure from the work wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void insertedEventsComeBackFromTheScreensQueries() throws Exception {
        EventDaoImpl dao = (EventDaoImpl) EventsDatabase.getDatabase(RuntimeEnvironment.getApplication()).EventsDAO();
        ArrayList<EventModel> events = new ArrayList<>(Arrays.asList(
                event("e1", "Gulf Film Festival", "Films", "https://events.example.com/events/film", "25.20", "55.27"),
                event("e2", "Jazz Night", "Live jazz by the gulf", "https://events.example.com/events/jazz", "25.08", "55.14"),
                event("e3", "Book Fair", "Books", "https://events.example.com/events/books", "", "")));

        inBackground(() -> {
            // The insertion adapter stores the whole list in one call.
            dao.insertionAdapter.insert(events);
            // LoadEventsTask: distance from the user's position, written back with UPDATE.
            for (EventModel e : events) {
                // e3 has empty coordinates, so it gets no distance; the nearest query later
                // excludes it by the same empty-string test.
                if (!e.getLatitude().isEmpty()) {
                    // The reference point 25.08, 55.14 is e2's own position, which is why e2 sorts
                    // first by distance and e1, further away, comes second.
                    double km = com.quavivio.v2.almerex.utility.AppUtils.distance(25.08, 55.14,
                            Double.parseDouble(e.getLatitude()), Double.parseDouble(e.getLongitude()));
                    // An UPDATE issued through the raw-query method; "id LIKE ?" with no wildcard
                    // in the id acts as a case-insensitive equality in SQLite.
                    dao.queryEventList(new SimpleSQLiteQuery("UPDATE events_table SET distance = ? WHERE id LIKE ?",
                            new Object[]{String.valueOf(km), e.getId()}));
                }
            }
            return null;
        });

        EventModel byId = inBackground(() -> dao.queryFirstEvent(
                new SimpleSQLiteQuery("SELECT * FROM events_table WHERE id like 'e2'")));
        assertEquals("Jazz Night", byId.getTitle());
        // The tags come back as the same ordered list, so the list survives its round trip through
        // the table.
        assertEquals(Arrays.asList("music", "outdoor"), byId.getTags());

        EventModel byLink = inBackground(() -> dao.queryFirstEvent(new SimpleSQLiteQuery(
                "SELECT * FROM events_table WHERE link LIKE 'https://events.example.com/events/books'")));
        assertEquals("e3", byLink.getId());
        // A query that matches no row yields null, not an exception.
        assertNull(inBackground(() -> dao.queryFirstEvent(
                new SimpleSQLiteQuery("SELECT * FROM events_table WHERE id like 'missing'"))));

        // "%gulf%" matches e1 by its title "Gulf Film Festival" and e2 by its description "by the
        // gulf", so the search covers both columns and ignores case.
        List<EventModel> found = inBackground(() -> dao.searchEvents("%gulf%"));
        assertEquals(2, found.size());

        List<EventModel> nearest = inBackground(() -> dao.queryEvents(new SimpleSQLiteQuery(
                "SELECT * FROM events_table  WHERE latitude !='' AND longitude!='' ORDER BY distance")));
        // e3 is dropped for its empty coordinates; e2, at the reference point, precedes e1, whose
        // distance is over 10.
        assertEquals(2, nearest.size());
        assertEquals("e2", nearest.get(0).getId());
        assertEquals("e1", nearest.get(1).getId());
        assertTrue(nearest.get(1).getDistance() > 10);
    }
}
