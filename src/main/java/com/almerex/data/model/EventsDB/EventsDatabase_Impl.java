/*
 * Concrete Room database for events_table. It builds the SQLite open helper around
 * EventsOpenHelperDelegate, creates the invalidation tracker that the LiveData queries depend on,
 * creates the single DAO lazily, and can wipe the table. Its static accessors expose protected
 * RoomDatabase state (the callback list, the database handle and tracker setup) from outside the
 * class.
 */
package com.almerex.data.model.EventsDB;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventsDatabase_Impl extends EventsDatabase {
    public volatile EventDaoImpl _eventsDao;

    // Accessors used by the open-helper delegate
    public static List getCallbacks(EventsDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getCallbacksView(EventsDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(EventsDatabase_Impl database, SupportSQLiteDatabase mDatabase) {
        database.mDatabase = mDatabase;
    }

    public static void initInvalidationTracker(EventsDatabase_Impl database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }

    /**
     * Despite its name, this returns the same live callback list as getCallbacks, not a copy.
     */
    public static List getCallbacksCopy(EventsDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper runs creation, upgrades and schema checks through the delegate, while the
        // final helper comes from the configured factory.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new EventsOpenHelperDelegate(this, 7), "eabbc2fc86bf2ab37d6c9b1eece7fa78",
                "8344e5e2033da5c265c145841b772b14");
        Context context = configuration.context;
        String name = configuration.name;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap _shadowTablesMap = new HashMap(0);
        final HashMap _viewTables = new HashMap(0);
        // Only events_table is tracked, with no shadow tables or views; the view model's
        // createLiveData calls name this same table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the delete and VACUUM below block on disk
        // work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super
                .getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs, and VACUUM runs only when no
            // outer transaction is open, because SQLite refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    public List getAutoMigrations(Map map) {
        return new ArrayList<>();
    }

    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map getRequiredTypeConverters() {
        final HashMap map = new HashMap<>();
        // EventsDao needs no type converters, hence the empty list.
        map.put(EventsDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public EventsDao EventsDAO() {
        // Lazy double-checked creation: the volatile field lets callers skip the lock once the DAO
        // exists, and locking on this stops two threads from building two DAOs.
        if (_eventsDao != null) {
            return _eventsDao;
        } else {
            synchronized(this) {
                if(_eventsDao == null) {
                    _eventsDao = new EventDaoImpl(this);
                }
                return _eventsDao;
            }
        }
    }
}
