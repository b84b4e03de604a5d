/*
 * Abstract Room database that hands out one shared instance through getDatabase.
 */
package com.almerex.data.model.EventsDB;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class EventsDatabase extends RoomDatabase {

    private static volatile EventsDatabase INSTANCE;

    public static EventsDatabase getDatabase(Context context) {

        // Double-checked locking: the volatile INSTANCE lets the fast path skip the lock once the
        // database is built.
        if (INSTANCE == null) {
            synchronized (EventsDatabase.class) {
                if (INSTANCE == null) {
                    RoomDatabase.Builder<EventsDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), EventsDatabase.class, "event_database.db");
                    // With no matching migration, a schema version change drops and recreates the
                    // tables, losing stored events.
                    builder.fallbackToDestructiveMigration();
                    INSTANCE = builder.build();


                }
            }
        }
        return INSTANCE;
    }

    public abstract EventsDao EventsDAO();
}
