package com.almerex.data.model.EventsDB;

import a2.g_2;

import android.content.Context;

import androidx.room.a0_2;
import androidx.room.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k2.e0_2;

import z1.f_2;

public final class EventsDatabase_Impl extends EventsDatabase {
    public volatile EventDaoImpl _eventsDao;

    // Accessors used by the open-helper delegate
    public static List getCallbacks(EventsDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List getCallbacksView(EventsDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(EventsDatabase_Impl database, a2.c_2 mDatabase) {
        database.mDatabase = mDatabase;
    }

    public static List getCallbacksCopy(EventsDatabase_Impl database) {
        return database.mCallbacks;
    }

    @Override
    public f_2 createOpenHelper(androidx.room.d_2 configuration) {
        // The two hash strings check that the schema stored on disk matches the one this code
        // expects.
        a0_2 callback = new a0_2(configuration, new e0_2(this, 7, 1), "eabbc2fc86bf2ab37d6c9b1eece7fa78",
                "8344e5e2033da5c265c145841b772b14");
        Context context = configuration.a;
        String name = configuration.b;
        final z1.d_2 _sqliteConfig = new z1.d_2(context, name, callback, false, false);
        final f_2 _helper = configuration.c.g(_sqliteConfig);
        return _helper;
    }

    @Override
    public m_2 createInvalidationTracker() {
        final HashMap _shadowTablesMap = new HashMap(0);
        final HashMap _viewTables = new HashMap(0);
        return new m_2(this, _shadowTablesMap, _viewTables, "events_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since deleting rows and VACUUM can block.
        super.assertNotMainThread();
        final z1.b_2 _db = ((g_2) super
                .getOpenHelper()).a();
        try {
            // Rows are deleted inside a transaction, and it is always ended in finally, even when
            // the delete throws.
            super.beginTransaction();
            _db.q("DELETE FROM `events_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction ends, so freed pages reach the main
            // file before VACUUM.
            _db.p0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when one is still open.
            if (!_db.L()) {
                _db.q("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No automatic migrations are defined.
        return new ArrayList<>();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map getRequiredTypeConverters() {
        final HashMap map = new HashMap<>();
        // The DAO is listed with no required type converters.
        map.put(EventsDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public EventsDao EventsDAO() {
        // Builds the DAO lazily, checking again under the lock so threads that race here still
        // share one instance.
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
