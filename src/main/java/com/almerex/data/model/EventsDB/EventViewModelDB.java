/*
 * Exposes Room queries over events_table to the UI as LiveData. The constructor builds an
 * EventsRepository, takes its DAO from the EventsDatabase singleton, casts it to EventDaoImpl to
 * reach its database, and registers each query with that database's invalidation tracker, which
 * re-runs a query when events_table changes. The public fields then mirror the repository's
 * LiveData. search hands a wildcard pattern and the repository to FilterEventsTask.
 */
package com.almerex.data.model.EventsDB;

import app.compat.FilterEventsTask;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

public class EventViewModelDB extends AndroidViewModel {

    public final EventsRepository sourceHolder;
    public final LiveData homeFeaturedEvents;
    public final LiveData sortedEvents;
    public final LiveData tagOrderedEvents;
    public final LiveData recommendedEvents;
    public final MutableLiveData searchResults;
    public final LiveData eventsLiveData;

    public EventViewModelDB(Application application) {
        super(application);
        sourceHolder = new EventsRepository();
        sourceHolder.searchResults = new MutableLiveData();
        sourceHolder.dao = EventsDatabase.getDatabase(application).EventsDAO();
        // The cast requires the DAO returned by EventsDAO to be an EventDaoImpl; any other
        // implementation throws ClassCastException here.
        EventDaoImpl dao = (EventDaoImpl) sourceHolder.dao;

        // In SQLite, LIKE with no wildcard acts as a case-insensitive equality for ASCII, so
        // "true", "True" and "TRUE" all match.
        RoomSQLiteQuery homeFeaturedQuery = RoomSQLiteQuery.acquire("SELECT * from events_table WHERE homeFeatured Like? ORDER BY rankFeatured ASC", 1);
        homeFeaturedQuery.bindString(1, "true");
        sourceHolder.homeFeaturedEvents = dao.database.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new EventsQueryCallable(dao, homeFeaturedQuery, 0));

        // Rows whose tags text contains the quoted id get 1 and the rest get 2, so tagged rows
        // come first among equal homeFeatured and rankFeatured values, and endDate breaks the
        // remaining ties.
        RoomSQLiteQuery sortedQuery = RoomSQLiteQuery.acquire(
                "SELECT * from events_table ORDER BY homeFeatured DESC, rankFeatured ASC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC", 0);
        sourceHolder.sortedEvents = dao.database.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new EventsQueryCallable(dao, sortedQuery, 1));

        RoomSQLiteQuery recommendedQuery = RoomSQLiteQuery.acquire("SELECT * from events_table WHERE recommended Like?  ORDER BY rankRecommended ASC", 1);
        recommendedQuery.bindString(1, "true");
        sourceHolder.recommendedEvents = dao.database.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new EventsQueryCallable(dao, recommendedQuery, 2));

        RoomSQLiteQuery searchQuery = RoomSQLiteQuery.acquire("SELECT * FROM events_table WHERE title LIKE ? or description LIKE ?", 2);
        // Both placeholders get the same pattern, so a row matches when either its title or its
        // description contains gulf.
        searchQuery.bindString(1, "%gulf%");
        searchQuery.bindString(2, "%gulf%");
        // Seeds the search results with the current value of the default search
        Object initialResults = dao.database.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new EventsQueryCallable(dao, searchQuery, 3)).getValue();
        sourceHolder.searchResults.setValue((List) initialResults);

        RoomSQLiteQuery allEventsQuery = RoomSQLiteQuery.acquire("SELECT * FROM events_table", 0);
        sourceHolder.allEvents = dao.database.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new EventsQueryCallable(dao, allEventsQuery, 4));

        RoomSQLiteQuery tagOrderedQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM events_table order by case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC", 0);
        sourceHolder.tagOrderedEvents = dao.database.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new EventsQueryCallable(dao, tagOrderedQuery, 5));

        homeFeaturedEvents = sourceHolder.homeFeaturedEvents;
        sortedEvents = sourceHolder.sortedEvents;
        recommendedEvents = sourceHolder.recommendedEvents;
        searchResults = sourceHolder.searchResults;
        tagOrderedEvents = sourceHolder.tagOrderedEvents;
        // These assignments must come after the repository fields are set, because each takes
        // whatever reference is there at this moment.
        eventsLiveData = sourceHolder.allEvents;
    }

    /**
     * The term is wrapped in % on both sides, so "jazz" becomes "%jazz%" and matches anywhere in
     * the text; any % or _ the user types also acts as a wildcard.
     */
    public void search(String searchTerm) {
        new FilterEventsTask(this.sourceHolder).execute(new String[]{"%" + searchTerm + "%"});
    }
}
