package com.almerex.data.model.EventsDB;

import tasks.FilterEventsTask;

import android.app.Application;

import androidx.appcompat.widget.g2_2;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;
import androidx.room.b0_2;

import java.util.List;

/**
 * Holds the live event queries on events_table; each one is registered with the invalidation
 * tracker, so it runs again whenever that table changes.
 */
public class EventViewModelDB extends AndroidViewModel {

    public final g2_2 sourceHolder;
    public final x_2 homeFeaturedEvents;
    public final x_2 sortedEvents;
    public final x_2 tagOrderedEvents;
    public final x_2 recommendedEvents;
    public final z_2 searchResults;

    public EventViewModelDB(Application application) {
        super(application);
        sourceHolder = new g2_2();
        sourceHolder.e = new z_2();
        sourceHolder.a = EventsDatabase.getDatabase(application).EventsDAO();
        // The cast means the DAO returned by the database must be an EventDaoImpl.
        EventDaoImpl dao = (EventDaoImpl) sourceHolder.a;

        b0_2 homeFeaturedQuery = b0_2.c(1, "SELECT * from events_table WHERE homeFeatured Like? ORDER BY rankFeatured ASC");
        // Binds "true" as the LIKE pattern, so only rows whose homeFeatured text matches it are
        // returned.
        homeFeaturedQuery.r(1, "true");
        sourceHolder.b = dao.database.getInvalidationTracker().b(new String[]{"events_table"}, new EventQueryCallable(dao, homeFeaturedQuery, 0));

        // Orders by homeFeatured first, then rankFeatured, then rows whose tags contain the given
        // id before all others, then by the earliest endDate.
        b0_2 sortedQuery = b0_2.c(0,
                "SELECT * from events_table ORDER BY homeFeatured DESC, rankFeatured ASC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC");
        sourceHolder.c = dao.database.getInvalidationTracker().b(new String[]{"events_table"}, new EventQueryCallable(dao, sortedQuery, 1));

        b0_2 recommendedQuery = b0_2.c(1, "SELECT * from events_table WHERE recommended Like?  ORDER BY rankRecommended ASC");
        recommendedQuery.r(1, "true");
        sourceHolder.d = dao.database.getInvalidationTracker().b(new String[]{"events_table"}, new EventQueryCallable(dao, recommendedQuery, 2));

        b0_2 searchQuery = b0_2.c(2, "SELECT * FROM events_table WHERE title LIKE ? or description LIKE ?");
        // Both placeholders get the same pattern, so a row matches on either title or description.
        searchQuery.r(1, "%gulf%");
        searchQuery.r(2, "%gulf%");
        // Seeds the search results with the current value of the default search
        Object initialResults = dao.database.getInvalidationTracker().b(new String[]{"events_table"}, new EventQueryCallable(dao, searchQuery, 3)).e;
        ((z_2) sourceHolder.e).j((List) (initialResults == x_2.k ? null : initialResults));

        // All rows, with no order given.
        b0_2 allEventsQuery = b0_2.c(0, "SELECT * FROM events_table");
        sourceHolder.f = dao.database.getInvalidationTracker().b(new String[]{"events_table"}, new EventQueryCallable(dao, allEventsQuery, 4));

        b0_2 tagOrderedQuery = b0_2.c(0,
                "SELECT * FROM events_table order by case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC");
        sourceHolder.g = dao.database.getInvalidationTracker().b(new String[]{"events_table"}, new EventQueryCallable(dao, tagOrderedQuery, 5));

        homeFeaturedEvents = (x_2) sourceHolder.b;
        sortedEvents = (x_2) sourceHolder.c;
        recommendedEvents = (x_2) sourceHolder.d;
        searchResults = (z_2) sourceHolder.e;
        tagOrderedEvents = (x_2) sourceHolder.g;
    }

    /**
     * Wraps the term in % so it matches anywhere in the text; an empty term gives "%%", which
     * matches every non-null value.
     */
    public void search(String searchTerm) {
        new FilterEventsTask(this.sourceHolder).execute("%" + searchTerm + "%");
    }
}
