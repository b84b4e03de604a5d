/*
 * Maps rows of the events table, and of any query run against it, into EventModel objects. Each
 * method runs its query on the calling thread through the Room database handed to the constructor,
 * walks the returned cursor, and closes it before returning or rethrowing. searchEvents binds a
 * fixed LIKE query and resolves every column strictly, so a missing column throws. The three
 * methods that take a caller-built SupportSQLiteQuery share cursorToEvent, which skips missing
 * columns, so they accept partial projections. String columns are copied as-is; integer flags
 * become booleans; JSON text columns go through Converters.jsonToList.
 */
package com.almerex.data.model.EventsDB;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Implements EventsDao by hand-reading each column, so the column names written here must match
 * the table and query projections exactly, including the capitalised "Gallery".
 */
public final class EventDaoImpl implements EventsDao {
    /**
     * Every query in this class runs against this database, and each one first passes its
     * suspending-transaction check.
     */
    public final RoomDatabase database;
    /**
     * Built once per DAO and bound to the same database as the queries; no method shown here calls
     * it.
     */
    public final EventModelInsertionAdapter insertionAdapter;

    /**
     * Creating the DAO only stores the database and builds the insertion adapter; no query runs
     * until a method is called.
     */
    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EventModelInsertionAdapter(database);
    }

    // Columns missing from the result set are skipped and keep the model's defaults.
    public static EventModel cursorToEvent(Cursor cursor) {
        // Reads only the row the cursor is currently on; it never moves, closes or checks the
        // position, so the caller must have placed the cursor on a valid row first.
        Cursor cursor2 = cursor;
        // Column indexes are looked up by name on every call, so a caller looping over many rows
        // repeats all 43 lookups per row; CursorUtil.getColumnIndex returns -1 for a name absent
        // from the projection.
        int columnIndex2 = CursorUtil.getColumnIndex(cursor2, "id");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor2, "imageURL");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor2, "tileImage");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor2, "title");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor2, "subTitle");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor2, "description");
        int columnIndex8 = CursorUtil.getColumnIndex(cursor2, "link");
        int columnIndex9 = CursorUtil.getColumnIndex(cursor2, "startDate");
        int columnIndex10 = CursorUtil.getColumnIndex(cursor2, "endDate");
        int columnIndex11 = CursorUtil.getColumnIndex(cursor2, "startDateOnly");
        int columnIndex12 = CursorUtil.getColumnIndex(cursor2, "endDateOnly");
        int columnIndex13 = CursorUtil.getColumnIndex(cursor2, "onlineTicket");
        int columnIndex14 = CursorUtil.getColumnIndex(cursor2, "website");
        int columnIndex15 = CursorUtil.getColumnIndex(cursor2, "ticketPrice");
        int columnIndex16 = CursorUtil.getColumnIndex(cursor2, "latitude");
        int columnIndex17 = CursorUtil.getColumnIndex(cursor2, "longitude");
        int columnIndex18 = CursorUtil.getColumnIndex(cursor2, "featured");
        int columnIndex19 = CursorUtil.getColumnIndex(cursor2, "homeFeatured");
        int columnIndex20 = CursorUtil.getColumnIndex(cursor2, "popular");
        int columnIndex21 = CursorUtil.getColumnIndex(cursor2, "freeTicket");
        int columnIndex22 = CursorUtil.getColumnIndex(cursor2, "venue");
        int columnIndex23 = CursorUtil.getColumnIndex(cursor2, "address");
        int columnIndex24 = CursorUtil.getColumnIndex(cursor2, "telephone");
        int columnIndex25 = CursorUtil.getColumnIndex(cursor2, "externalId");
        int columnIndex26 = CursorUtil.getColumnIndex(cursor2, "rank");
        int columnIndex27 = CursorUtil.getColumnIndex(cursor2, "rankFeatured");
        int columnIndex28 = CursorUtil.getColumnIndex(cursor2, "rankRecommended");
        int columnIndex29 = CursorUtil.getColumnIndex(cursor2, "recommended");
        int columnIndex30 = CursorUtil.getColumnIndex(cursor2, "minPrice");
        int columnIndex31 = CursorUtil.getColumnIndex(cursor2, "maxPrice");
        int columnIndex32 = CursorUtil.getColumnIndex(cursor2, "eTicketing");
        int columnIndex33 = CursorUtil.getColumnIndex(cursor2, "tickets");
        int columnIndex34 = CursorUtil.getColumnIndex(cursor2, "favourite");
        int columnIndex35 = CursorUtil.getColumnIndex(cursor2, "isCalenderEventAdd");
        int columnIndex36 = CursorUtil.getColumnIndex(cursor2, "isCalenderTicketsAdd");
        int columnIndex37 = CursorUtil.getColumnIndex(cursor2, "lastModified");
        int columnIndex38 = CursorUtil.getColumnIndex(cursor2, "distance");
        int columnIndex39 = CursorUtil.getColumnIndex(cursor2, "relatedEvents");
        int columnIndex40 = CursorUtil.getColumnIndex(cursor2, "googlePlaceIds");
        int columnIndex41 = CursorUtil.getColumnIndex(cursor2, "keywords");
        int columnIndex42 = CursorUtil.getColumnIndex(cursor2, "tags");
        int columnIndex43 = CursorUtil.getColumnIndex(cursor2, "Gallery");
        int columnIndex44 = CursorUtil.getColumnIndex(cursor2, "types");
        // Any field whose column is absent keeps whatever value the EventModel constructor gives
        // it; for example, a cursor from "SELECT id, title FROM events_table" yields a model with
        // only id and title set.
        EventModel eventModel = new EventModel();
        if (columnIndex2 != -1) {
            // SQL NULL is checked first and mapped to a Java null, so a stored empty string stays
            // "" and is not confused with a missing value.
            String str = cursor2.isNull(columnIndex2) ? null : cursor2.getString(columnIndex2);
            eventModel.setId(str);
        }
        if (columnIndex3 != -1) {
            String str2 = cursor2.isNull(columnIndex3) ? null : cursor2.getString(columnIndex3);
            eventModel.setImageURL(str2);
        }
        if (columnIndex4 != -1) {
            String str3 = cursor2.isNull(columnIndex4) ? null : cursor2.getString(columnIndex4);
            eventModel.setTileImage(str3);
        }
        if (columnIndex5 != -1) {
            String str4 = cursor2.isNull(columnIndex5) ? null : cursor2.getString(columnIndex5);
            eventModel.setTitle(str4);
        }
        if (columnIndex6 != -1) {
            String str5 = cursor2.isNull(columnIndex6) ? null : cursor2.getString(columnIndex6);
            eventModel.setSubTitle(str5);
        }
        if (columnIndex7 != -1) {
            String str6 = cursor2.isNull(columnIndex7) ? null : cursor2.getString(columnIndex7);
            eventModel.setDescription(str6);
        }
        if (columnIndex8 != -1) {
            String str7 = cursor2.isNull(columnIndex8) ? null : cursor2.getString(columnIndex8);
            eventModel.setLink(str7);
        }
        if (columnIndex9 != -1) {
            String str8 = cursor2.isNull(columnIndex9) ? null : cursor2.getString(columnIndex9);
            eventModel.setStartDate(str8);
        }
        if (columnIndex10 != -1) {
            String str9 = cursor2.isNull(columnIndex10) ? null : cursor2.getString(columnIndex10);
            eventModel.setEndDate(str9);
        }
        if (columnIndex11 != -1) {
            String str10 = cursor2.isNull(columnIndex11) ? null : cursor2.getString(columnIndex11);
            eventModel.setStartDateOnly(str10);
        }
        if (columnIndex12 != -1) {
            String str11 = cursor2.isNull(columnIndex12) ? null : cursor2.getString(columnIndex12);
            eventModel.setEndDateOnly(str11);
        }
        if (columnIndex13 != -1) {
            String str12 = cursor2.isNull(columnIndex13) ? null : cursor2.getString(columnIndex13);
            eventModel.setOnlineTicket(str12);
        }
        if (columnIndex14 != -1) {
            String str13 = cursor2.isNull(columnIndex14) ? null : cursor2.getString(columnIndex14);
            eventModel.setWebsite(str13);
        }
        if (columnIndex15 != -1) {
            String str14 = cursor2.isNull(columnIndex15) ? null : cursor2.getString(columnIndex15);
            eventModel.setTicketPrice(str14);
        }
        if (columnIndex16 != -1) {
            String str15 = cursor2.isNull(columnIndex16) ? null : cursor2.getString(columnIndex16);
            eventModel.setLatitude(str15);
        }
        if (columnIndex17 != -1) {
            String str16 = cursor2.isNull(columnIndex17) ? null : cursor2.getString(columnIndex17);
            eventModel.setLongitude(str16);
        }
        if (columnIndex18 != -1) {
            String str17 = cursor2.isNull(columnIndex18) ? null : cursor2.getString(columnIndex18);
            eventModel.setFeatured(str17);
        }
        if (columnIndex19 != -1) {
            String str18 = cursor2.isNull(columnIndex19) ? null : cursor2.getString(columnIndex19);
            eventModel.setHomeFeatured(str18);
        }
        if (columnIndex20 != -1) {
            String str19 = cursor2.isNull(columnIndex20) ? null : cursor2.getString(columnIndex20);
            eventModel.setPopular(str19);
        }
        if (columnIndex21 != -1) {
            String str20 = cursor2.isNull(columnIndex21) ? null : cursor2.getString(columnIndex21);
            eventModel.setFreeTicket(str20);
        }
        if (columnIndex22 != -1) {
            String str21 = cursor2.isNull(columnIndex22) ? null : cursor2.getString(columnIndex22);
            eventModel.setVenue(str21);
        }
        if (columnIndex23 != -1) {
            String str22 = cursor2.isNull(columnIndex23) ? null : cursor2.getString(columnIndex23);
            eventModel.setAddress(str22);
        }
        if (columnIndex24 != -1) {
            String str23 = cursor2.isNull(columnIndex24) ? null : cursor2.getString(columnIndex24);
            eventModel.setTelephone(str23);
        }
        if (columnIndex25 != -1) {
            String str24 = cursor2.isNull(columnIndex25) ? null : cursor2.getString(columnIndex25);
            eventModel.setExternalId(str24);
        }
        if (columnIndex26 != -1) {
            String str25 = cursor2.isNull(columnIndex26) ? null : cursor2.getString(columnIndex26);
            eventModel.setRank(str25);
        }
        if (columnIndex27 != -1) {
            String str26 = cursor2.isNull(columnIndex27) ? null : cursor2.getString(columnIndex27);
            eventModel.setRankFeatured(str26);
        }
        if (columnIndex28 != -1) {
            String str27 = cursor2.isNull(columnIndex28) ? null : cursor2.getString(columnIndex28);
            eventModel.setRankRecommended(str27);
        }
        if (columnIndex29 != -1) {
            String str28 = cursor2.isNull(columnIndex29) ? null : cursor2.getString(columnIndex29);
            eventModel.setRecommended(str28);
        }
        // Prices are read as plain ints with no null check; the Android SQLite cursor reads a NULL
        // here as 0, so an unset price cannot be told apart from a price of 0.
        if (columnIndex30 != -1) {
            eventModel.setMinPrice(cursor2.getInt(columnIndex30));
        }
        if (columnIndex31 != -1) {
            eventModel.setMaxPrice(cursor2.getInt(columnIndex31));
        }
        if (columnIndex32 != -1) {
            // Unlike the other text columns, eTicketing is assigned straight to the model's field
            // rather than through a setter, so any logic in the setters does not run for this
            // value.
            if (cursor2.isNull(columnIndex32)) {
                eventModel.eTicketing = null;
            } else {
                eventModel.eTicketing = cursor2.getString(columnIndex32);
            }
        }
        if (columnIndex33 != -1) {
            String str29 = cursor2.isNull(columnIndex33) ? null : cursor2.getString(columnIndex33);
            eventModel.setTickets(str29);
        }
        if (columnIndex34 != -1) {
            // Stored flags are integers: any non-zero value, such as 1 or 2, becomes true, while 0
            // becomes false. A NULL is also read as 0 and becomes false.
            boolean z3 = cursor2.getInt(columnIndex34) != 0;
            eventModel.setFavourite(z3);
        }
        if (columnIndex35 != -1) {
            eventModel.setCalenderEventAdd(cursor2.getInt(columnIndex35) != 0);
        }
        if (columnIndex36 != -1) {
            eventModel.setCalenderTicketsAdd(cursor2.getInt(columnIndex36) != 0);
        }
        if (columnIndex37 != -1) {
            // The timestamp is read as a long, so values beyond the int range survive intact.
            eventModel.setLastModified(cursor2.getLong(columnIndex37));
        }
        if (columnIndex38 != -1) {
            // Distance is read as a double; a NULL comes back as 0.0, the same as a distance of
            // zero.
            eventModel.setDistance(cursor2.getDouble(columnIndex38));
        }
        if (columnIndex39 != -1) {
            // The raw JSON text, or null when the column is SQL NULL, is handed to
            // Converters.jsonToList; whatever that returns for null or malformed text is stored
            // unchanged.
            eventModel.setRelatedEvents(Converters.jsonToList(cursor2.isNull(columnIndex39) ? null : cursor2.getString(columnIndex39)));
        }
        if (columnIndex40 != -1) {
            eventModel.setGooglePlaceIds(Converters.jsonToList(cursor2.isNull(columnIndex40) ? null : cursor2.getString(columnIndex40)));
        }
        if (columnIndex41 != -1) {
            eventModel.setKeywords(Converters.jsonToList(cursor2.isNull(columnIndex41) ? null : cursor2.getString(columnIndex41)));
        }
        if (columnIndex42 != -1) {
            eventModel.setTags(Converters.jsonToList(cursor2.isNull(columnIndex42) ? null : cursor2.getString(columnIndex42)));
        }
        if (columnIndex43 != -1) {
            eventModel.setGallery(Converters.jsonToList(cursor2.isNull(columnIndex43) ? null : cursor2.getString(columnIndex43)));
        }
        if (columnIndex44 != -1) {
            eventModel.setTypes(Converters.jsonToList(cursor2.isNull(columnIndex44) ? null : cursor2.getString(columnIndex44)));
        }
        // The cursor is returned to the caller as it was, still open and on the same row, so
        // closing it remains the caller's job.
        return eventModel;
    }

    /**
     * Returns every event whose title or description matches the given LIKE pattern, reading all
     * rows into memory before returning.
     */
    public final ArrayList searchEvents(String query) {
        // Room supplies the two-argument statement from its shared pool; it must be handed back by
        // release() once the cursor is finished, which the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM events_table WHERE title LIKE ? or description LIKE ?", 2);
        // The same value fills both placeholders, which are numbered from 1. A null query binds
        // SQL NULL, so "title LIKE NULL" yields NULL for every row and the method returns an empty
        // list.
        if (query == null) {
            acquire.bindNull(1);
        } else {
            // The pattern is bound exactly as given, so any % or _ wildcards must already be in
            // it. For example, "%jazz%" matches a title "Late Jazz Night" because SQLite's LIKE
            // ignores ASCII case, while "jazz" alone matches only a title or description equal to
            // it.
            acquire.bindString(1, query);
        }
        if (query == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, query);
        }
        // Room's guard rejects this blocking read when it is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // false tells Room not to copy the result into an in-memory cursor, and null means the
        // query has no cancellation signal.
        Cursor query2 = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are resolved once before the loop and are strict: if SELECT * ever lacks one
            // of these names, getColumnIndexOrThrow throws before any row is read, and the finally
            // block still closes and releases.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "imageURL");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "tileImage");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "title");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "subTitle");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "link");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "startDate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "endDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "startDateOnly");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "endDateOnly");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "onlineTicket");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "website");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "ticketPrice");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "latitude");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "longitude");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "featured");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "homeFeatured");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "popular");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "freeTicket");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "venue");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "address");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "telephone");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "externalId");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "rank");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "rankFeatured");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "rankRecommended");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "recommended");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "minPrice");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "maxPrice");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "eTicketing");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "tickets");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "favourite");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "isCalenderEventAdd");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "isCalenderTicketsAdd");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "lastModified");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "distance");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query2, "relatedEvents");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query2, "googlePlaceIds");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query2, "keywords");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query2, "tags");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query2, "Gallery");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query2, "types");
            // The list is sized to the row count up front, so adding rows never forces it to grow.
            ArrayList arrayList = new ArrayList(query2.getCount());
            // A fresh cursor starts before the first row, so moveToNext both advances and ends the
            // loop once the last row has been read; zero rows gives an empty list.
            while (query2.moveToNext()) {
                EventModel eventModel = new EventModel();
                String str = query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow);
                eventModel.setId(str);
                String str2 = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                eventModel.setImageURL(str2);
                String str3 = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                eventModel.setTileImage(str3);
                String str4 = query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4);
                eventModel.setTitle(str4);
                String str5 = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
                eventModel.setSubTitle(str5);
                String str6 = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
                eventModel.setDescription(str6);
                String str7 = query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7);
                eventModel.setLink(str7);
                String str8 = query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8);
                eventModel.setStartDate(str8);
                String str9 = query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9);
                eventModel.setEndDate(str9);
                String str10 = query2.isNull(columnIndexOrThrow10) ? null : query2.getString(columnIndexOrThrow10);
                eventModel.setStartDateOnly(str10);
                String str11 = query2.isNull(columnIndexOrThrow11) ? null : query2.getString(columnIndexOrThrow11);
                eventModel.setEndDateOnly(str11);
                String str12 = query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12);
                eventModel.setOnlineTicket(str12);
                String str13 = query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13);
                eventModel.setWebsite(str13);
                String str14 = query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14);
                eventModel.setTicketPrice(str14);
                String str15 = query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15);
                eventModel.setLatitude(str15);
                String str16 = query2.isNull(columnIndexOrThrow16) ? null : query2.getString(columnIndexOrThrow16);
                eventModel.setLongitude(str16);
                String str17 = query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17);
                eventModel.setFeatured(str17);
                String str18 = query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18);
                eventModel.setHomeFeatured(str18);
                String str19 = query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19);
                eventModel.setPopular(str19);
                String str20 = query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20);
                eventModel.setFreeTicket(str20);
                String str21 = query2.isNull(columnIndexOrThrow21) ? null : query2.getString(columnIndexOrThrow21);
                eventModel.setVenue(str21);
                String str22 = query2.isNull(columnIndexOrThrow22) ? null : query2.getString(columnIndexOrThrow22);
                eventModel.setAddress(str22);
                String str23 = query2.isNull(columnIndexOrThrow23) ? null : query2.getString(columnIndexOrThrow23);
                eventModel.setTelephone(str23);
                String str24 = query2.isNull(columnIndexOrThrow24) ? null : query2.getString(columnIndexOrThrow24);
                eventModel.setExternalId(str24);
                String str25 = query2.isNull(columnIndexOrThrow25) ? null : query2.getString(columnIndexOrThrow25);
                eventModel.setRank(str25);
                String str26 = query2.isNull(columnIndexOrThrow26) ? null : query2.getString(columnIndexOrThrow26);
                eventModel.setRankFeatured(str26);
                String str27 = query2.isNull(columnIndexOrThrow27) ? null : query2.getString(columnIndexOrThrow27);
                eventModel.setRankRecommended(str27);
                String str28 = query2.isNull(columnIndexOrThrow28) ? null : query2.getString(columnIndexOrThrow28);
                eventModel.setRecommended(str28);
                // As in cursorToEvent, these ints carry no null check, so NULL prices arrive as 0.
                eventModel.setMinPrice(query2.getInt(columnIndexOrThrow29));
                eventModel.setMaxPrice(query2.getInt(columnIndexOrThrow30));
                // eTicketing is again written to the field directly, matching cursorToEvent so
                // both paths build identical models from the same row.
                if (query2.isNull(columnIndexOrThrow31)) {
                    eventModel.eTicketing = null;
                } else {
                    eventModel.eTicketing = query2.getString(columnIndexOrThrow31);
                }
                String str29 = query2.isNull(columnIndexOrThrow32) ? null : query2.getString(columnIndexOrThrow32);
                eventModel.setTickets(str29);
                // Each flag column turns non-zero into true; 0 and NULL give false.
                eventModel.setFavourite(query2.getInt(columnIndexOrThrow33) != 0);
                eventModel.setCalenderEventAdd(query2.getInt(columnIndexOrThrow34) != 0);
                eventModel.setCalenderTicketsAdd(query2.getInt(columnIndexOrThrow35) != 0);
                eventModel.setLastModified(query2.getLong(columnIndexOrThrow36));
                eventModel.setDistance(query2.getDouble(columnIndexOrThrow37));
                String str31 = query2.isNull(columnIndexOrThrow38) ? null : query2.getString(columnIndexOrThrow38);
                // Each list column is passed as text, or as null for SQL NULL, to the same
                // converter cursorToEvent uses.
                eventModel.setRelatedEvents(Converters.jsonToList(str31));
                String str32 = query2.isNull(columnIndexOrThrow39) ? null : query2.getString(columnIndexOrThrow39);
                eventModel.setGooglePlaceIds(Converters.jsonToList(str32));
                String str33 = query2.isNull(columnIndexOrThrow40) ? null : query2.getString(columnIndexOrThrow40);
                eventModel.setKeywords(Converters.jsonToList(str33));
                String str34 = query2.isNull(columnIndexOrThrow41) ? null : query2.getString(columnIndexOrThrow41);
                eventModel.setTags(Converters.jsonToList(str34));
                String str35 = query2.isNull(columnIndexOrThrow42) ? null : query2.getString(columnIndexOrThrow42);
                eventModel.setGallery(Converters.jsonToList(str35));
                String str36 = query2.isNull(columnIndexOrThrow43) ? null : query2.getString(columnIndexOrThrow43);
                eventModel.setTypes(Converters.jsonToList(str36));
                arrayList.add(eventModel);
            }
            return arrayList;
        } finally {
            // The finally block runs on return and on exception: the cursor is closed first, then
            // the pooled statement is released, and neither may be used afterwards.
            query2.close();
            acquire.release();
        }
    }

    /**
     * Runs any caller-built query and maps every row through cursorToEvent, so projections that
     * leave out columns are accepted and the missing fields keep their defaults.
     */
    public final ArrayList queryEvents(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        Cursor query2 = DBUtil.query(this.database, query, false, null);
        try {
            // Presizing uses getCount, which makes the cursor count its rows before iteration
            // begins.
            ArrayList arrayList = new ArrayList(query2.getCount());
            while (query2.moveToNext()) {
                // cursorToEvent reads the row the loop has just moved to and repeats all its
                // column lookups for each row.
                arrayList.add(cursorToEvent(query2));
            }
            // The cursor is closed on the normal path here and again in the catch block below,
            // which rethrows the original error after closing, so no path leaves it open.
            query2.close();
            return arrayList;
        } catch (Throwable th) {
            query2.close();
            throw th;
        }
    }

    /**
     * Returns the first row of the caller's query as an EventModel, or null when the query matches
     * nothing; any rows after the first are never read.
     */
    public final EventModel queryFirstEvent(SupportSQLiteQuery query) {
        EventModel eventModel;
        this.database.assertNotSuspendingTransaction();
        Cursor query2 = DBUtil.query(this.database, query, false, null);
        try {
            // moveToFirst returns false on an empty result, and that is the only case that yields
            // null. Adding LIMIT 1 to the query avoids producing rows that are never read.
            if (query2.moveToFirst()) {
                eventModel = cursorToEvent(query2);
            } else {
                eventModel = null;
            }
            query2.close();
            return eventModel;
        } catch (Throwable th) {
            query2.close();
            throw th;
        }
    }

    /**
     * Runs the same steps as queryEvents: any projection is accepted, each row is mapped through
     * cursorToEvent, and the whole result is returned as a presized list.
     */
    public final ArrayList queryEventList(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        Cursor query2 = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(query2.getCount());
            while (query2.moveToNext()) {
                arrayList.add(cursorToEvent(query2));
            }
            // The cursor is closed before the list is returned, and the catch block closes it and
            // rethrows if mapping fails part way through.
            query2.close();
            return arrayList;
        } catch (Throwable th) {
            query2.close();
            throw th;
        }
    }
}
