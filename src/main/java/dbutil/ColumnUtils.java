/*
 * Static wrapper with no instances that forwards to Room's CursorUtil, so callers look up columns
 * by name through one helper.
 */
package dbutil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Column lookup used by the events query mapper (EventsQueryCallable): Room's CursorUtil.
 */
public final class ColumnUtils {

    private ColumnUtils() {
    }

    /** The index of the column, or -1 when the result has no such column. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
