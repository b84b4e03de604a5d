package com.almerex.data.model.EventsDB;

import android.content.Context;

import androidx.room.w_2;
import androidx.room.y_2;

import g5.f_2;

/**
 * Only one database instance is kept for the process.
 */
public abstract class EventsDatabase extends y_2 {

    private static volatile EventsDatabase INSTANCE;

    /**
     * Double-checked locking on the volatile field means the database is built at most once, even
     * with callers on several threads.
     */
    public static EventsDatabase getDatabase(Context context) {

        if (INSTANCE == null) {
            synchronized (EventsDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the single instance does not hold on to
                    // an Activity.
                    w_2 builder = f_2.g(context.getApplicationContext(), EventsDatabase.class, "event_database.db");
                    builder.l_3 = false;
                    builder.m = true;
                    INSTANCE = (EventsDatabase) builder.b();


                }
            }
        }
        return INSTANCE;
    }

    public abstract EventsDao EventsDAO();
}
