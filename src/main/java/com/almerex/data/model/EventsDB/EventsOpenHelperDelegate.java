/*
 * Room open-helper delegate that builds events_table and Room's master table, drops the table on a
 * destructive migration, and hands the opened connection back to EventsDatabase_Impl. Room's
 * helper calls createAllTables on a new file and then onCreate; dropAllTables runs when a
 * destructive migration rebuilds the schema, and onOpen runs every time the file is opened. Each
 * hook then forwards to the callbacks registered on the database, which it reads through
 * EventsDatabase_Impl's static accessors.
 */
package com.almerex.data.model.EventsDB;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Creates, drops and opens events_table for EventsDatabase_Impl: the 43 columns that
 * EventModelInsertionAdapter binds, in its order.
 */
public final class EventsOpenHelperDelegate extends RoomOpenHelper.Delegate {

    /**
     * This value is written into room_master_table when the tables are created, and Room checks
     * the stored value against it when the database opens. It must therefore change whenever the
     * columns change.
     */
    static final String IDENTITY_HASH = "eabbc2fc86bf2ab37d6c9b1eece7fa78";

    private final EventsDatabase_Impl database;

    /**
     * The database is kept so the hooks can reach its callback lists and can give it the opened
     * connection in onOpen.
     */
    public EventsOpenHelperDelegate(EventsDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Only id, minPrice, maxPrice, favourite, the two calendar flags, lastModified and
        // distance are NOT NULL; every other column accepts null. IF NOT EXISTS leaves an existing
        // table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` TEXT NOT NULL, `imageURL` TEXT, `tileImage` TEXT, "
                + "`title` TEXT, `subTitle` TEXT, `description` TEXT, `link` TEXT, `startDate` TEXT, `endDate` TEXT, "
                + "`startDateOnly` TEXT, `endDateOnly` TEXT, `onlineTicket` TEXT, `website` TEXT, `ticketPrice` TEXT, "
                + "`latitude` TEXT, `longitude` TEXT, `featured` TEXT, `homeFeatured` TEXT, `popular` TEXT, "
                + "`freeTicket` TEXT, `venue` TEXT, `address` TEXT, `telephone` TEXT, `externalId` TEXT, `rank` TEXT, "
                + "`rankFeatured` TEXT, `rankRecommended` TEXT, `recommended` TEXT, `minPrice` INTEGER NOT NULL, "
                + "`maxPrice` INTEGER NOT NULL, `eTicketing` TEXT, `tickets` TEXT, `favourite` INTEGER NOT NULL, "
                + "`isCalenderEventAdd` INTEGER NOT NULL, `isCalenderTicketsAdd` INTEGER NOT NULL, "
                + "`lastModified` INTEGER NOT NULL, `distance` REAL NOT NULL, `relatedEvents` TEXT, "
                + "`googlePlaceIds` TEXT, `keywords` TEXT, `tags` TEXT, `Gallery` TEXT, `types` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so recreating the tables overwrites
        // the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `events_table`");
        // Callbacks hear onDestructiveMigration only after the table is gone; the null check
        // covers a database with no callback list.
        List<RoomDatabase.Callback> callbacks = EventsDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Runs once for a new file, after createAllTables has built the schema.
        List<RoomDatabase.Callback> callbacks = EventsDatabase_Impl.getCallbacksView(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and invalidation tracking is started before any callback runs.
        // Callbacks therefore see a database ready for queries, and LiveData queries get change
        // notifications.
        EventsDatabase_Impl.setDatabase(database, db);
        EventsDatabase_Impl.initInvalidationTracker(database, db);
        List<RoomDatabase.Callback> callbacks = EventsDatabase_Impl.getCallbacksCopy(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }
}
