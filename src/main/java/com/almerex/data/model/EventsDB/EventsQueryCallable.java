/*
 * Turns the rows of one Room query into a list of event models. The caller supplies a DAO, a
 * prepared statement and a variant number. call() hands off to queryEvents, which uses the variant
 * to pick one of five private readers or an inline default block. Each reader opens a cursor on
 * the DAO's database and finds every column position once. It then builds one EventModel per row,
 * closes the cursor in a finally block and returns the list. The statement is shared by all these
 * paths and is released only in finalize, so call() can re-run it any number of times before then.
 */
package com.almerex.data.model.EventsDB;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import dbutil.ColumnUtils;

import androidx.room.util.DBUtil;

/**
 * Runs a Room event query and maps every row of the cursor to an {@link EventModel}.
 * The variant only selects which of the identical mapping methods is used.
 */
public final class EventsQueryCallable implements Callable {
   /**
    * Picks the branch queryEvents takes: 0 selects readEventsFirst, 1 Second, 2 Third, 3 Fourth
    * and 4 Fifth. Any other int, such as -1 or 5, goes to the inline default block. The field is
    * final, so one instance takes the same branch on every call and in finalize.
    */
   public final int variant;
   /**
    * Only its database field is read here, once at the start of each reader, as the database
    * DBUtil.query runs against. The callable holds this reference for its whole life, so the DAO
    * stays reachable for as long as the callable does.
    */
   public final EventDaoImpl dao;
   /**
    * The single prepared query every reader passes to DBUtil.query. No method here binds, alters
    * or releases it while querying, so each call() re-executes it with whatever arguments it
    * already carries. finalize is the one place it is released, and it must not be run after that.
    */
   public final RoomSQLiteQuery statement;

   /**
    * Stores the three references as given, with no checks. A null DAO is not noticed here; it
    * fails only when a reader dereferences dao.database. The parameter order is dao, statement,
    * variant, so callers must pass the variant last even though it is assigned first.
    */
   public EventsQueryCallable(EventDaoImpl dao, RoomSQLiteQuery statement, int variant) {
      this.variant = variant;
      this.dao = dao;
      this.statement = statement;
   }

   /**
    * Reader for variant 0; it returns a freshly built list that the caller owns and that nothing
    * here keeps. It reads 43 columns per row. Thirty are nullable strings, 29 passed to setters
    * and eTicketing written straight to a field. Two are ints for prices, three are flags read as
    * ints, lastModified is a long and distance a double. The last six are text columns handed to
    * Converters.jsonToList.
    */
   private ArrayList readEventsFirst() {
      // The false argument tells Room not to copy the cursor, and null means no cancellation
      // signal is attached. The cursor returned here is the one the finally block closes, so every
      // later step must happen inside the try.
      Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
      ArrayList events;
      try {
         // Every column position is resolved once, before the row loop, so the loop below works
         // only with plain int positions. A result with 40 rows therefore does 43 name lookups in
         // total rather than 43 for each row. If the query's column names change, these strings
         // must change with them, because the positions come only from these names.
         int idIndex = ColumnUtils.getColumnIndex(cursor, "id");
         int imageUrlIndex = ColumnUtils.getColumnIndex(cursor, "imageURL");
         int tileImageIndex = ColumnUtils.getColumnIndex(cursor, "tileImage");
         int titleIndex = ColumnUtils.getColumnIndex(cursor, "title");
         int subTitleIndex = ColumnUtils.getColumnIndex(cursor, "subTitle");
         int descriptionIndex = ColumnUtils.getColumnIndex(cursor, "description");
         int linkIndex = ColumnUtils.getColumnIndex(cursor, "link");
         int startDateIndex = ColumnUtils.getColumnIndex(cursor, "startDate");
         int endDateIndex = ColumnUtils.getColumnIndex(cursor, "endDate");
         int startDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "startDateOnly");
         int endDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "endDateOnly");
         int onlineTicketIndex = ColumnUtils.getColumnIndex(cursor, "onlineTicket");
         int websiteIndex = ColumnUtils.getColumnIndex(cursor, "website");
         int ticketPriceIndex = ColumnUtils.getColumnIndex(cursor, "ticketPrice");
         int latitudeIndex = ColumnUtils.getColumnIndex(cursor, "latitude");
         int longitudeIndex = ColumnUtils.getColumnIndex(cursor, "longitude");
         int featuredIndex = ColumnUtils.getColumnIndex(cursor, "featured");
         int homeFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "homeFeatured");
         int popularIndex = ColumnUtils.getColumnIndex(cursor, "popular");
         int freeTicketIndex = ColumnUtils.getColumnIndex(cursor, "freeTicket");
         int venueIndex = ColumnUtils.getColumnIndex(cursor, "venue");
         int addressIndex = ColumnUtils.getColumnIndex(cursor, "address");
         int telephoneIndex = ColumnUtils.getColumnIndex(cursor, "telephone");
         int externalIdIndex = ColumnUtils.getColumnIndex(cursor, "externalId");
         int rankIndex = ColumnUtils.getColumnIndex(cursor, "rank");
         int rankFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "rankFeatured");
         int rankRecommendedIndex = ColumnUtils.getColumnIndex(cursor, "rankRecommended");
         int recommendedIndex = ColumnUtils.getColumnIndex(cursor, "recommended");
         int minPriceIndex = ColumnUtils.getColumnIndex(cursor, "minPrice");
         int maxPriceIndex = ColumnUtils.getColumnIndex(cursor, "maxPrice");
         int eTicketingIndex = ColumnUtils.getColumnIndex(cursor, "eTicketing");
         int ticketsIndex = ColumnUtils.getColumnIndex(cursor, "tickets");
         int favouriteIndex = ColumnUtils.getColumnIndex(cursor, "favourite");
         int calenderEventAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderEventAdd");
         int calenderTicketsAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderTicketsAdd");
         int lastModifiedIndex = ColumnUtils.getColumnIndex(cursor, "lastModified");
         int distanceIndex = ColumnUtils.getColumnIndex(cursor, "distance");
         int relatedEventsIndex = ColumnUtils.getColumnIndex(cursor, "relatedEvents");
         int googlePlaceIdsIndex = ColumnUtils.getColumnIndex(cursor, "googlePlaceIds");
         int keywordsIndex = ColumnUtils.getColumnIndex(cursor, "keywords");
         int tagsIndex = ColumnUtils.getColumnIndex(cursor, "tags");
         int galleryIndex = ColumnUtils.getColumnIndex(cursor, "Gallery");
         int typesIndex = ColumnUtils.getColumnIndex(cursor, "types");
         // getCount sizes the list's backing array up front. For 3 rows the list starts with
         // capacity 3 and never grows. For 0 rows it starts empty, the loop body never runs, and
         // the method returns an empty list rather than null.
         events = new ArrayList(cursor.getCount());

         // moveToNext advances from before the first row, so the first call lands on row one. It
         // returns false once the last row has been read, which ends the loop. Rows come out in
         // the order the query produced them, and the list keeps that order.
         while(cursor.moveToNext()) {
            // A new model is created for every row, so no field set while reading one row can
            // carry over into the next event.
            EventModel event = new EventModel();
            String value;
            // Each string column is checked with isNull before getString, so a SQL NULL reaches
            // the setter as Java null. An empty string stays an empty string. The shared variable
            // value is overwritten on both branches before every setter call, so a string from an
            // earlier column can never be passed to a later setter.
            if (cursor.isNull(idIndex)) {
               value = null;
            } else {
               value = cursor.getString(idIndex);
            }

            // The id goes through the same null-preserving path as every other text column. A row
            // whose id is NULL therefore produces an event whose id is null; no row is skipped or
            // rejected here.
            event.setId(value);
            if (cursor.isNull(imageUrlIndex)) {
               value = null;
            } else {
               value = cursor.getString(imageUrlIndex);
            }

            event.setImageURL(value);
            if (cursor.isNull(tileImageIndex)) {
               value = null;
            } else {
               value = cursor.getString(tileImageIndex);
            }

            event.setTileImage(value);
            if (cursor.isNull(titleIndex)) {
               value = null;
            } else {
               value = cursor.getString(titleIndex);
            }

            event.setTitle(value);
            if (cursor.isNull(subTitleIndex)) {
               value = null;
            } else {
               value = cursor.getString(subTitleIndex);
            }

            event.setSubTitle(value);
            if (cursor.isNull(descriptionIndex)) {
               value = null;
            } else {
               value = cursor.getString(descriptionIndex);
            }

            event.setDescription(value);
            if (cursor.isNull(linkIndex)) {
               value = null;
            } else {
               value = cursor.getString(linkIndex);
            }

            event.setLink(value);
            if (cursor.isNull(startDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateIndex);
            }

            event.setStartDate(value);
            if (cursor.isNull(endDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateIndex);
            }

            event.setEndDate(value);
            if (cursor.isNull(startDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateOnlyIndex);
            }

            event.setStartDateOnly(value);
            if (cursor.isNull(endDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateOnlyIndex);
            }

            event.setEndDateOnly(value);
            if (cursor.isNull(onlineTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(onlineTicketIndex);
            }

            event.setOnlineTicket(value);
            if (cursor.isNull(websiteIndex)) {
               value = null;
            } else {
               value = cursor.getString(websiteIndex);
            }

            event.setWebsite(value);
            if (cursor.isNull(ticketPriceIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketPriceIndex);
            }

            event.setTicketPrice(value);
            // Latitude and longitude are read as text and passed on unparsed. A stored value such
            // as 51.5 reaches the model as the string "51.5", and any numeric conversion happens
            // outside this method.
            if (cursor.isNull(latitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(latitudeIndex);
            }

            event.setLatitude(value);
            if (cursor.isNull(longitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(longitudeIndex);
            }

            event.setLongitude(value);
            // featured, homeFeatured, popular, freeTicket and recommended are read as strings, not
            // as int flags like favourite below. Whatever text the column holds, such as "1" or
            // "true", goes to the setter unchanged.
            if (cursor.isNull(featuredIndex)) {
               value = null;
            } else {
               value = cursor.getString(featuredIndex);
            }

            event.setFeatured(value);
            if (cursor.isNull(homeFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(homeFeaturedIndex);
            }

            event.setHomeFeatured(value);
            if (cursor.isNull(popularIndex)) {
               value = null;
            } else {
               value = cursor.getString(popularIndex);
            }

            event.setPopular(value);
            if (cursor.isNull(freeTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(freeTicketIndex);
            }

            event.setFreeTicket(value);
            if (cursor.isNull(venueIndex)) {
               value = null;
            } else {
               value = cursor.getString(venueIndex);
            }

            event.setVenue(value);
            if (cursor.isNull(addressIndex)) {
               value = null;
            } else {
               value = cursor.getString(addressIndex);
            }

            event.setAddress(value);
            if (cursor.isNull(telephoneIndex)) {
               value = null;
            } else {
               value = cursor.getString(telephoneIndex);
            }

            event.setTelephone(value);
            if (cursor.isNull(externalIdIndex)) {
               value = null;
            } else {
               value = cursor.getString(externalIdIndex);
            }

            event.setExternalId(value);
            if (cursor.isNull(rankIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankIndex);
            }

            event.setRank(value);
            if (cursor.isNull(rankFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankFeaturedIndex);
            }

            event.setRankFeatured(value);
            if (cursor.isNull(rankRecommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankRecommendedIndex);
            }

            event.setRankRecommended(value);
            if (cursor.isNull(recommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(recommendedIndex);
            }

            event.setRecommended(value);
            // The two prices are read with getInt and no isNull check, unlike the string columns.
            // The value handed to each setter is therefore always a primitive int; a missing price
            // cannot reach the model as null through this path.
            event.setMinPrice(cursor.getInt(minPriceIndex));
            event.setMaxPrice(cursor.getInt(maxPriceIndex));
            // eTicketing is written straight to a field of the model instead of through a setter,
            // but it follows the same rule as the other text columns. NULL becomes null, and
            // anything else is the column's string.
            if (cursor.isNull(eTicketingIndex)) {
               event.eTicketing = null;
            } else {
               event.eTicketing = cursor.getString(eTicketingIndex);
            }

            if (cursor.isNull(ticketsIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketsIndex);
            }

            event.setTickets(value);
            boolean flag;
            // Nonzero counts as true and only 0 as false. A stored 1 gives true, 0 gives false,
            // and 2 or -1 also give true. The flag variable is reassigned before each of the three
            // setters, so one column's result never leaks into the next.
            if (cursor.getInt(favouriteIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setFavourite(flag);
            // The column read here is isCalenderEventAdd, while the setter is setCalenderEventAdd.
            // The column string must keep the is prefix for the lookup above to find it.
            if (cursor.getInt(calenderEventAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderEventAdd(flag);
            if (cursor.getInt(calenderTicketsAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderTicketsAdd(flag);
            // Read as a long with no null check, so the model always receives a number. A NULL
            // here is not passed on as null.
            event.setLastModified(cursor.getLong(lastModifiedIndex));
            // Distance is read as a double, so a stored 2.5 arrives as 2.5. Like the other numeric
            // columns it has no null branch.
            event.setDistance(cursor.getDouble(distanceIndex));
            if (cursor.isNull(relatedEventsIndex)) {
               value = null;
            } else {
               value = cursor.getString(relatedEventsIndex);
            }

            // The raw text, or null when the column is NULL, is handed to Converters.jsonToList,
            // and its result is stored as the related-events list. This method does not inspect or
            // validate the text, so any failure to parse it comes from that converter and ends the
            // read.
            event.setRelatedEvents(Converters.jsonToList(value));
            if (cursor.isNull(googlePlaceIdsIndex)) {
               value = null;
            } else {
               value = cursor.getString(googlePlaceIdsIndex);
            }

            event.setGooglePlaceIds(Converters.jsonToList(value));
            if (cursor.isNull(keywordsIndex)) {
               value = null;
            } else {
               value = cursor.getString(keywordsIndex);
            }

            event.setKeywords(Converters.jsonToList(value));
            if (cursor.isNull(tagsIndex)) {
               value = null;
            } else {
               value = cursor.getString(tagsIndex);
            }

            event.setTags(Converters.jsonToList(value));
            // The column name Gallery starts with a capital letter, unlike every other name looked
            // up above, and it feeds setGallery. The string must keep matching the column name the
            // query returns.
            if (cursor.isNull(galleryIndex)) {
               value = null;
            } else {
               value = cursor.getString(galleryIndex);
            }

            event.setGallery(Converters.jsonToList(value));
            if (cursor.isNull(typesIndex)) {
               value = null;
            } else {
               value = cursor.getString(typesIndex);
            }

            event.setTypes(Converters.jsonToList(value));
            // The event is added only after all 43 columns are set. If any getter or converter
            // throws part way through a row, that half-built event is never added, and the
            // exception leaves the method.
            events.add(event);
         }
      } finally {
         // Runs whether the loop finishes or throws, so the cursor is closed on every path out of
         // the try. When an exception occurs it still propagates after the close, and no list is
         // returned.
         cursor.close();
      }

      // Reached only after the cursor is closed, so the list never depends on the open cursor.
      // Every model in it holds plain values copied out of the rows.
      return events;
   }

   /**
    * Reader for variant 4. Its steps, columns and conversions match readEventsFirst one for one. A
    * change to the column set or to a conversion rule must be made here as well, or variant 4 will
    * return events that differ from the other variants.
    */
   private ArrayList readEventsFifth() {
      // Starts a new execution of the shared statement. Calling call() twice on a variant-4
      // instance runs the query twice and returns two independent lists.
      Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
      ArrayList events;
      try {
         int idIndex = ColumnUtils.getColumnIndex(cursor, "id");
         int imageUrlIndex = ColumnUtils.getColumnIndex(cursor, "imageURL");
         int tileImageIndex = ColumnUtils.getColumnIndex(cursor, "tileImage");
         int titleIndex = ColumnUtils.getColumnIndex(cursor, "title");
         int subTitleIndex = ColumnUtils.getColumnIndex(cursor, "subTitle");
         int descriptionIndex = ColumnUtils.getColumnIndex(cursor, "description");
         int linkIndex = ColumnUtils.getColumnIndex(cursor, "link");
         int startDateIndex = ColumnUtils.getColumnIndex(cursor, "startDate");
         int endDateIndex = ColumnUtils.getColumnIndex(cursor, "endDate");
         int startDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "startDateOnly");
         int endDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "endDateOnly");
         int onlineTicketIndex = ColumnUtils.getColumnIndex(cursor, "onlineTicket");
         int websiteIndex = ColumnUtils.getColumnIndex(cursor, "website");
         int ticketPriceIndex = ColumnUtils.getColumnIndex(cursor, "ticketPrice");
         int latitudeIndex = ColumnUtils.getColumnIndex(cursor, "latitude");
         int longitudeIndex = ColumnUtils.getColumnIndex(cursor, "longitude");
         int featuredIndex = ColumnUtils.getColumnIndex(cursor, "featured");
         int homeFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "homeFeatured");
         int popularIndex = ColumnUtils.getColumnIndex(cursor, "popular");
         int freeTicketIndex = ColumnUtils.getColumnIndex(cursor, "freeTicket");
         int venueIndex = ColumnUtils.getColumnIndex(cursor, "venue");
         int addressIndex = ColumnUtils.getColumnIndex(cursor, "address");
         int telephoneIndex = ColumnUtils.getColumnIndex(cursor, "telephone");
         int externalIdIndex = ColumnUtils.getColumnIndex(cursor, "externalId");
         int rankIndex = ColumnUtils.getColumnIndex(cursor, "rank");
         int rankFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "rankFeatured");
         int rankRecommendedIndex = ColumnUtils.getColumnIndex(cursor, "rankRecommended");
         int recommendedIndex = ColumnUtils.getColumnIndex(cursor, "recommended");
         int minPriceIndex = ColumnUtils.getColumnIndex(cursor, "minPrice");
         int maxPriceIndex = ColumnUtils.getColumnIndex(cursor, "maxPrice");
         int eTicketingIndex = ColumnUtils.getColumnIndex(cursor, "eTicketing");
         int ticketsIndex = ColumnUtils.getColumnIndex(cursor, "tickets");
         int favouriteIndex = ColumnUtils.getColumnIndex(cursor, "favourite");
         int calenderEventAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderEventAdd");
         int calenderTicketsAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderTicketsAdd");
         int lastModifiedIndex = ColumnUtils.getColumnIndex(cursor, "lastModified");
         int distanceIndex = ColumnUtils.getColumnIndex(cursor, "distance");
         int relatedEventsIndex = ColumnUtils.getColumnIndex(cursor, "relatedEvents");
         int googlePlaceIdsIndex = ColumnUtils.getColumnIndex(cursor, "googlePlaceIds");
         int keywordsIndex = ColumnUtils.getColumnIndex(cursor, "keywords");
         int tagsIndex = ColumnUtils.getColumnIndex(cursor, "tags");
         int galleryIndex = ColumnUtils.getColumnIndex(cursor, "Gallery");
         int typesIndex = ColumnUtils.getColumnIndex(cursor, "types");
         // A query with no rows gives a list of capacity 0 that is returned empty. Callers can
         // therefore test for an empty list instead of null.
         events = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            EventModel event = new EventModel();
            String value;
            // A NULL id becomes null on the model; a stored id is copied as the cursor's string
            // form.
            if (cursor.isNull(idIndex)) {
               value = null;
            } else {
               value = cursor.getString(idIndex);
            }

            event.setId(value);
            if (cursor.isNull(imageUrlIndex)) {
               value = null;
            } else {
               value = cursor.getString(imageUrlIndex);
            }

            event.setImageURL(value);
            if (cursor.isNull(tileImageIndex)) {
               value = null;
            } else {
               value = cursor.getString(tileImageIndex);
            }

            event.setTileImage(value);
            if (cursor.isNull(titleIndex)) {
               value = null;
            } else {
               value = cursor.getString(titleIndex);
            }

            event.setTitle(value);
            if (cursor.isNull(subTitleIndex)) {
               value = null;
            } else {
               value = cursor.getString(subTitleIndex);
            }

            event.setSubTitle(value);
            if (cursor.isNull(descriptionIndex)) {
               value = null;
            } else {
               value = cursor.getString(descriptionIndex);
            }

            event.setDescription(value);
            if (cursor.isNull(linkIndex)) {
               value = null;
            } else {
               value = cursor.getString(linkIndex);
            }

            event.setLink(value);
            if (cursor.isNull(startDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateIndex);
            }

            event.setStartDate(value);
            if (cursor.isNull(endDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateIndex);
            }

            event.setEndDate(value);
            if (cursor.isNull(startDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateOnlyIndex);
            }

            event.setStartDateOnly(value);
            if (cursor.isNull(endDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateOnlyIndex);
            }

            event.setEndDateOnly(value);
            if (cursor.isNull(onlineTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(onlineTicketIndex);
            }

            event.setOnlineTicket(value);
            if (cursor.isNull(websiteIndex)) {
               value = null;
            } else {
               value = cursor.getString(websiteIndex);
            }

            event.setWebsite(value);
            if (cursor.isNull(ticketPriceIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketPriceIndex);
            }

            event.setTicketPrice(value);
            if (cursor.isNull(latitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(latitudeIndex);
            }

            event.setLatitude(value);
            if (cursor.isNull(longitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(longitudeIndex);
            }

            event.setLongitude(value);
            if (cursor.isNull(featuredIndex)) {
               value = null;
            } else {
               value = cursor.getString(featuredIndex);
            }

            event.setFeatured(value);
            if (cursor.isNull(homeFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(homeFeaturedIndex);
            }

            event.setHomeFeatured(value);
            if (cursor.isNull(popularIndex)) {
               value = null;
            } else {
               value = cursor.getString(popularIndex);
            }

            event.setPopular(value);
            if (cursor.isNull(freeTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(freeTicketIndex);
            }

            event.setFreeTicket(value);
            if (cursor.isNull(venueIndex)) {
               value = null;
            } else {
               value = cursor.getString(venueIndex);
            }

            event.setVenue(value);
            if (cursor.isNull(addressIndex)) {
               value = null;
            } else {
               value = cursor.getString(addressIndex);
            }

            event.setAddress(value);
            if (cursor.isNull(telephoneIndex)) {
               value = null;
            } else {
               value = cursor.getString(telephoneIndex);
            }

            event.setTelephone(value);
            if (cursor.isNull(externalIdIndex)) {
               value = null;
            } else {
               value = cursor.getString(externalIdIndex);
            }

            event.setExternalId(value);
            if (cursor.isNull(rankIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankIndex);
            }

            event.setRank(value);
            if (cursor.isNull(rankFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankFeaturedIndex);
            }

            event.setRankFeatured(value);
            if (cursor.isNull(rankRecommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankRecommendedIndex);
            }

            event.setRankRecommended(value);
            if (cursor.isNull(recommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(recommendedIndex);
            }

            event.setRecommended(value);
            // As in the other readers, minPrice and maxPrice skip the isNull test and always
            // deliver an int to their setters.
            event.setMinPrice(cursor.getInt(minPriceIndex));
            event.setMaxPrice(cursor.getInt(maxPriceIndex));
            if (cursor.isNull(eTicketingIndex)) {
               event.eTicketing = null;
            } else {
               event.eTicketing = cursor.getString(eTicketingIndex);
            }

            if (cursor.isNull(ticketsIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketsIndex);
            }

            event.setTickets(value);
            boolean flag;
            // A stored favourite of 0 yields false; 1, 5 or any other nonzero value yields true.
            if (cursor.getInt(favouriteIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setFavourite(flag);
            if (cursor.getInt(calenderEventAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderEventAdd(flag);
            if (cursor.getInt(calenderTicketsAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderTicketsAdd(flag);
            event.setLastModified(cursor.getLong(lastModifiedIndex));
            event.setDistance(cursor.getDouble(distanceIndex));
            if (cursor.isNull(relatedEventsIndex)) {
               value = null;
            } else {
               value = cursor.getString(relatedEventsIndex);
            }

            // Each of the six list columns passes its text or null to the same converter, one
            // after another, in the order relatedEvents, googlePlaceIds, keywords, tags, Gallery,
            // types.
            event.setRelatedEvents(Converters.jsonToList(value));
            if (cursor.isNull(googlePlaceIdsIndex)) {
               value = null;
            } else {
               value = cursor.getString(googlePlaceIdsIndex);
            }

            event.setGooglePlaceIds(Converters.jsonToList(value));
            if (cursor.isNull(keywordsIndex)) {
               value = null;
            } else {
               value = cursor.getString(keywordsIndex);
            }

            event.setKeywords(Converters.jsonToList(value));
            if (cursor.isNull(tagsIndex)) {
               value = null;
            } else {
               value = cursor.getString(tagsIndex);
            }

            event.setTags(Converters.jsonToList(value));
            if (cursor.isNull(galleryIndex)) {
               value = null;
            } else {
               value = cursor.getString(galleryIndex);
            }

            event.setGallery(Converters.jsonToList(value));
            if (cursor.isNull(typesIndex)) {
               value = null;
            } else {
               value = cursor.getString(typesIndex);
            }

            event.setTypes(Converters.jsonToList(value));
            events.add(event);
         }
      } finally {
         // Closes the cursor even if a converter or getter throws, so an exception on row 10 of 20
         // still leaves no cursor open.
         cursor.close();
      }

      return events;
   }

   /**
    * Reader for variant 3. It uses the same column names, null handling and conversions as the
    * other readers. It returns a new list on every invocation, and no list is cached between
    * calls.
    */
   private ArrayList readEventsFourth() {
      Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
      ArrayList events;
      try {
         int idIndex = ColumnUtils.getColumnIndex(cursor, "id");
         int imageUrlIndex = ColumnUtils.getColumnIndex(cursor, "imageURL");
         int tileImageIndex = ColumnUtils.getColumnIndex(cursor, "tileImage");
         int titleIndex = ColumnUtils.getColumnIndex(cursor, "title");
         int subTitleIndex = ColumnUtils.getColumnIndex(cursor, "subTitle");
         int descriptionIndex = ColumnUtils.getColumnIndex(cursor, "description");
         int linkIndex = ColumnUtils.getColumnIndex(cursor, "link");
         int startDateIndex = ColumnUtils.getColumnIndex(cursor, "startDate");
         int endDateIndex = ColumnUtils.getColumnIndex(cursor, "endDate");
         int startDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "startDateOnly");
         int endDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "endDateOnly");
         int onlineTicketIndex = ColumnUtils.getColumnIndex(cursor, "onlineTicket");
         int websiteIndex = ColumnUtils.getColumnIndex(cursor, "website");
         int ticketPriceIndex = ColumnUtils.getColumnIndex(cursor, "ticketPrice");
         int latitudeIndex = ColumnUtils.getColumnIndex(cursor, "latitude");
         int longitudeIndex = ColumnUtils.getColumnIndex(cursor, "longitude");
         int featuredIndex = ColumnUtils.getColumnIndex(cursor, "featured");
         int homeFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "homeFeatured");
         int popularIndex = ColumnUtils.getColumnIndex(cursor, "popular");
         int freeTicketIndex = ColumnUtils.getColumnIndex(cursor, "freeTicket");
         int venueIndex = ColumnUtils.getColumnIndex(cursor, "venue");
         int addressIndex = ColumnUtils.getColumnIndex(cursor, "address");
         int telephoneIndex = ColumnUtils.getColumnIndex(cursor, "telephone");
         int externalIdIndex = ColumnUtils.getColumnIndex(cursor, "externalId");
         int rankIndex = ColumnUtils.getColumnIndex(cursor, "rank");
         int rankFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "rankFeatured");
         int rankRecommendedIndex = ColumnUtils.getColumnIndex(cursor, "rankRecommended");
         int recommendedIndex = ColumnUtils.getColumnIndex(cursor, "recommended");
         int minPriceIndex = ColumnUtils.getColumnIndex(cursor, "minPrice");
         int maxPriceIndex = ColumnUtils.getColumnIndex(cursor, "maxPrice");
         int eTicketingIndex = ColumnUtils.getColumnIndex(cursor, "eTicketing");
         int ticketsIndex = ColumnUtils.getColumnIndex(cursor, "tickets");
         int favouriteIndex = ColumnUtils.getColumnIndex(cursor, "favourite");
         int calenderEventAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderEventAdd");
         int calenderTicketsAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderTicketsAdd");
         int lastModifiedIndex = ColumnUtils.getColumnIndex(cursor, "lastModified");
         int distanceIndex = ColumnUtils.getColumnIndex(cursor, "distance");
         int relatedEventsIndex = ColumnUtils.getColumnIndex(cursor, "relatedEvents");
         int googlePlaceIdsIndex = ColumnUtils.getColumnIndex(cursor, "googlePlaceIds");
         int keywordsIndex = ColumnUtils.getColumnIndex(cursor, "keywords");
         int tagsIndex = ColumnUtils.getColumnIndex(cursor, "tags");
         // This is the one lookup that uses a capitalised name, Gallery; its position is used
         // later when filling the gallery list.
         int galleryIndex = ColumnUtils.getColumnIndex(cursor, "Gallery");
         int typesIndex = ColumnUtils.getColumnIndex(cursor, "types");
         // With 5 matching rows the list is created with room for 5, so adding the 5 events needs
         // no resizing.
         events = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            EventModel event = new EventModel();
            String value;
            if (cursor.isNull(idIndex)) {
               value = null;
            } else {
               value = cursor.getString(idIndex);
            }

            event.setId(value);
            if (cursor.isNull(imageUrlIndex)) {
               value = null;
            } else {
               value = cursor.getString(imageUrlIndex);
            }

            event.setImageURL(value);
            if (cursor.isNull(tileImageIndex)) {
               value = null;
            } else {
               value = cursor.getString(tileImageIndex);
            }

            event.setTileImage(value);
            if (cursor.isNull(titleIndex)) {
               value = null;
            } else {
               value = cursor.getString(titleIndex);
            }

            event.setTitle(value);
            if (cursor.isNull(subTitleIndex)) {
               value = null;
            } else {
               value = cursor.getString(subTitleIndex);
            }

            event.setSubTitle(value);
            if (cursor.isNull(descriptionIndex)) {
               value = null;
            } else {
               value = cursor.getString(descriptionIndex);
            }

            event.setDescription(value);
            if (cursor.isNull(linkIndex)) {
               value = null;
            } else {
               value = cursor.getString(linkIndex);
            }

            event.setLink(value);
            if (cursor.isNull(startDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateIndex);
            }

            event.setStartDate(value);
            if (cursor.isNull(endDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateIndex);
            }

            event.setEndDate(value);
            if (cursor.isNull(startDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateOnlyIndex);
            }

            event.setStartDateOnly(value);
            if (cursor.isNull(endDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateOnlyIndex);
            }

            event.setEndDateOnly(value);
            if (cursor.isNull(onlineTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(onlineTicketIndex);
            }

            event.setOnlineTicket(value);
            if (cursor.isNull(websiteIndex)) {
               value = null;
            } else {
               value = cursor.getString(websiteIndex);
            }

            event.setWebsite(value);
            if (cursor.isNull(ticketPriceIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketPriceIndex);
            }

            event.setTicketPrice(value);
            if (cursor.isNull(latitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(latitudeIndex);
            }

            event.setLatitude(value);
            if (cursor.isNull(longitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(longitudeIndex);
            }

            event.setLongitude(value);
            if (cursor.isNull(featuredIndex)) {
               value = null;
            } else {
               value = cursor.getString(featuredIndex);
            }

            event.setFeatured(value);
            if (cursor.isNull(homeFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(homeFeaturedIndex);
            }

            event.setHomeFeatured(value);
            if (cursor.isNull(popularIndex)) {
               value = null;
            } else {
               value = cursor.getString(popularIndex);
            }

            event.setPopular(value);
            if (cursor.isNull(freeTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(freeTicketIndex);
            }

            event.setFreeTicket(value);
            if (cursor.isNull(venueIndex)) {
               value = null;
            } else {
               value = cursor.getString(venueIndex);
            }

            event.setVenue(value);
            if (cursor.isNull(addressIndex)) {
               value = null;
            } else {
               value = cursor.getString(addressIndex);
            }

            event.setAddress(value);
            if (cursor.isNull(telephoneIndex)) {
               value = null;
            } else {
               value = cursor.getString(telephoneIndex);
            }

            event.setTelephone(value);
            if (cursor.isNull(externalIdIndex)) {
               value = null;
            } else {
               value = cursor.getString(externalIdIndex);
            }

            event.setExternalId(value);
            if (cursor.isNull(rankIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankIndex);
            }

            event.setRank(value);
            if (cursor.isNull(rankFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankFeaturedIndex);
            }

            event.setRankFeatured(value);
            if (cursor.isNull(rankRecommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankRecommendedIndex);
            }

            event.setRankRecommended(value);
            if (cursor.isNull(recommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(recommendedIndex);
            }

            event.setRecommended(value);
            // Prices go to their setters as raw ints from getInt, without the null branch the text
            // columns get.
            event.setMinPrice(cursor.getInt(minPriceIndex));
            event.setMaxPrice(cursor.getInt(maxPriceIndex));
            if (cursor.isNull(eTicketingIndex)) {
               event.eTicketing = null;
            } else {
               event.eTicketing = cursor.getString(eTicketingIndex);
            }

            if (cursor.isNull(ticketsIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketsIndex);
            }

            event.setTickets(value);
            boolean flag;
            if (cursor.getInt(favouriteIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setFavourite(flag);
            // Reads the isCalenderEventAdd column as an int and turns it into a boolean by
            // comparing with zero: 0 gives false, any other value true.
            if (cursor.getInt(calenderEventAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderEventAdd(flag);
            if (cursor.getInt(calenderTicketsAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderTicketsAdd(flag);
            event.setLastModified(cursor.getLong(lastModifiedIndex));
            event.setDistance(cursor.getDouble(distanceIndex));
            if (cursor.isNull(relatedEventsIndex)) {
               value = null;
            } else {
               value = cursor.getString(relatedEventsIndex);
            }

            event.setRelatedEvents(Converters.jsonToList(value));
            if (cursor.isNull(googlePlaceIdsIndex)) {
               value = null;
            } else {
               value = cursor.getString(googlePlaceIdsIndex);
            }

            // The googlePlaceIds text, or null, is converted by Converters.jsonToList before being
            // stored. The list the model holds is whatever that converter returns for this input.
            event.setGooglePlaceIds(Converters.jsonToList(value));
            if (cursor.isNull(keywordsIndex)) {
               value = null;
            } else {
               value = cursor.getString(keywordsIndex);
            }

            event.setKeywords(Converters.jsonToList(value));
            if (cursor.isNull(tagsIndex)) {
               value = null;
            } else {
               value = cursor.getString(tagsIndex);
            }

            event.setTags(Converters.jsonToList(value));
            if (cursor.isNull(galleryIndex)) {
               value = null;
            } else {
               value = cursor.getString(galleryIndex);
            }

            event.setGallery(Converters.jsonToList(value));
            if (cursor.isNull(typesIndex)) {
               value = null;
            } else {
               value = cursor.getString(typesIndex);
            }

            event.setTypes(Converters.jsonToList(value));
            events.add(event);
         }
      } finally {
         // Closing here, inside finally, means the statement's cursor is never left open by this
         // reader, whichever way the try block ends.
         cursor.close();
      }

      return events;
   }

   /**
    * Reader for variant 1. It shares the statement and database with the other readers but opens
    * its own cursor, so it keeps no state between calls apart from the fields of this object.
    */
   private ArrayList readEventsSecond() {
      Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
      ArrayList events;
      try {
         int idIndex = ColumnUtils.getColumnIndex(cursor, "id");
         int imageUrlIndex = ColumnUtils.getColumnIndex(cursor, "imageURL");
         int tileImageIndex = ColumnUtils.getColumnIndex(cursor, "tileImage");
         int titleIndex = ColumnUtils.getColumnIndex(cursor, "title");
         int subTitleIndex = ColumnUtils.getColumnIndex(cursor, "subTitle");
         int descriptionIndex = ColumnUtils.getColumnIndex(cursor, "description");
         int linkIndex = ColumnUtils.getColumnIndex(cursor, "link");
         int startDateIndex = ColumnUtils.getColumnIndex(cursor, "startDate");
         int endDateIndex = ColumnUtils.getColumnIndex(cursor, "endDate");
         int startDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "startDateOnly");
         int endDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "endDateOnly");
         int onlineTicketIndex = ColumnUtils.getColumnIndex(cursor, "onlineTicket");
         int websiteIndex = ColumnUtils.getColumnIndex(cursor, "website");
         int ticketPriceIndex = ColumnUtils.getColumnIndex(cursor, "ticketPrice");
         int latitudeIndex = ColumnUtils.getColumnIndex(cursor, "latitude");
         int longitudeIndex = ColumnUtils.getColumnIndex(cursor, "longitude");
         int featuredIndex = ColumnUtils.getColumnIndex(cursor, "featured");
         int homeFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "homeFeatured");
         int popularIndex = ColumnUtils.getColumnIndex(cursor, "popular");
         int freeTicketIndex = ColumnUtils.getColumnIndex(cursor, "freeTicket");
         int venueIndex = ColumnUtils.getColumnIndex(cursor, "venue");
         int addressIndex = ColumnUtils.getColumnIndex(cursor, "address");
         int telephoneIndex = ColumnUtils.getColumnIndex(cursor, "telephone");
         int externalIdIndex = ColumnUtils.getColumnIndex(cursor, "externalId");
         int rankIndex = ColumnUtils.getColumnIndex(cursor, "rank");
         int rankFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "rankFeatured");
         int rankRecommendedIndex = ColumnUtils.getColumnIndex(cursor, "rankRecommended");
         int recommendedIndex = ColumnUtils.getColumnIndex(cursor, "recommended");
         int minPriceIndex = ColumnUtils.getColumnIndex(cursor, "minPrice");
         int maxPriceIndex = ColumnUtils.getColumnIndex(cursor, "maxPrice");
         int eTicketingIndex = ColumnUtils.getColumnIndex(cursor, "eTicketing");
         int ticketsIndex = ColumnUtils.getColumnIndex(cursor, "tickets");
         int favouriteIndex = ColumnUtils.getColumnIndex(cursor, "favourite");
         // The two calendar flags come from columns named isCalenderEventAdd and
         // isCalenderTicketsAdd. These strings must match the query's column names exactly for the
         // positions to be found.
         int calenderEventAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderEventAdd");
         int calenderTicketsAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderTicketsAdd");
         int lastModifiedIndex = ColumnUtils.getColumnIndex(cursor, "lastModified");
         int distanceIndex = ColumnUtils.getColumnIndex(cursor, "distance");
         int relatedEventsIndex = ColumnUtils.getColumnIndex(cursor, "relatedEvents");
         int googlePlaceIdsIndex = ColumnUtils.getColumnIndex(cursor, "googlePlaceIds");
         int keywordsIndex = ColumnUtils.getColumnIndex(cursor, "keywords");
         int tagsIndex = ColumnUtils.getColumnIndex(cursor, "tags");
         int galleryIndex = ColumnUtils.getColumnIndex(cursor, "Gallery");
         int typesIndex = ColumnUtils.getColumnIndex(cursor, "types");
         events = new ArrayList(cursor.getCount());

         // The loop runs once per row; for a 4-row result it creates and adds 4 events before
         // moveToNext returns false.
         while(cursor.moveToNext()) {
            EventModel event = new EventModel();
            String value;
            if (cursor.isNull(idIndex)) {
               value = null;
            } else {
               value = cursor.getString(idIndex);
            }

            event.setId(value);
            if (cursor.isNull(imageUrlIndex)) {
               value = null;
            } else {
               value = cursor.getString(imageUrlIndex);
            }

            event.setImageURL(value);
            if (cursor.isNull(tileImageIndex)) {
               value = null;
            } else {
               value = cursor.getString(tileImageIndex);
            }

            event.setTileImage(value);
            if (cursor.isNull(titleIndex)) {
               value = null;
            } else {
               value = cursor.getString(titleIndex);
            }

            event.setTitle(value);
            if (cursor.isNull(subTitleIndex)) {
               value = null;
            } else {
               value = cursor.getString(subTitleIndex);
            }

            event.setSubTitle(value);
            if (cursor.isNull(descriptionIndex)) {
               value = null;
            } else {
               value = cursor.getString(descriptionIndex);
            }

            event.setDescription(value);
            if (cursor.isNull(linkIndex)) {
               value = null;
            } else {
               value = cursor.getString(linkIndex);
            }

            event.setLink(value);
            if (cursor.isNull(startDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateIndex);
            }

            event.setStartDate(value);
            if (cursor.isNull(endDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateIndex);
            }

            event.setEndDate(value);
            if (cursor.isNull(startDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateOnlyIndex);
            }

            event.setStartDateOnly(value);
            if (cursor.isNull(endDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateOnlyIndex);
            }

            event.setEndDateOnly(value);
            if (cursor.isNull(onlineTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(onlineTicketIndex);
            }

            event.setOnlineTicket(value);
            if (cursor.isNull(websiteIndex)) {
               value = null;
            } else {
               value = cursor.getString(websiteIndex);
            }

            event.setWebsite(value);
            if (cursor.isNull(ticketPriceIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketPriceIndex);
            }

            event.setTicketPrice(value);
            if (cursor.isNull(latitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(latitudeIndex);
            }

            event.setLatitude(value);
            if (cursor.isNull(longitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(longitudeIndex);
            }

            event.setLongitude(value);
            if (cursor.isNull(featuredIndex)) {
               value = null;
            } else {
               value = cursor.getString(featuredIndex);
            }

            event.setFeatured(value);
            if (cursor.isNull(homeFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(homeFeaturedIndex);
            }

            event.setHomeFeatured(value);
            if (cursor.isNull(popularIndex)) {
               value = null;
            } else {
               value = cursor.getString(popularIndex);
            }

            event.setPopular(value);
            if (cursor.isNull(freeTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(freeTicketIndex);
            }

            event.setFreeTicket(value);
            if (cursor.isNull(venueIndex)) {
               value = null;
            } else {
               value = cursor.getString(venueIndex);
            }

            event.setVenue(value);
            if (cursor.isNull(addressIndex)) {
               value = null;
            } else {
               value = cursor.getString(addressIndex);
            }

            event.setAddress(value);
            if (cursor.isNull(telephoneIndex)) {
               value = null;
            } else {
               value = cursor.getString(telephoneIndex);
            }

            event.setTelephone(value);
            if (cursor.isNull(externalIdIndex)) {
               value = null;
            } else {
               value = cursor.getString(externalIdIndex);
            }

            event.setExternalId(value);
            if (cursor.isNull(rankIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankIndex);
            }

            event.setRank(value);
            if (cursor.isNull(rankFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankFeaturedIndex);
            }

            event.setRankFeatured(value);
            if (cursor.isNull(rankRecommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankRecommendedIndex);
            }

            event.setRankRecommended(value);
            if (cursor.isNull(recommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(recommendedIndex);
            }

            event.setRecommended(value);
            event.setMinPrice(cursor.getInt(minPriceIndex));
            event.setMaxPrice(cursor.getInt(maxPriceIndex));
            // The public eTicketing field is filled directly; a NULL column leaves it explicitly
            // null rather than unassigned.
            if (cursor.isNull(eTicketingIndex)) {
               event.eTicketing = null;
            } else {
               event.eTicketing = cursor.getString(eTicketingIndex);
            }

            if (cursor.isNull(ticketsIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketsIndex);
            }

            event.setTickets(value);
            boolean flag;
            if (cursor.getInt(favouriteIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setFavourite(flag);
            if (cursor.getInt(calenderEventAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderEventAdd(flag);
            if (cursor.getInt(calenderTicketsAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderTicketsAdd(flag);
            event.setLastModified(cursor.getLong(lastModifiedIndex));
            // lastModified on the line above and distance here are both read without a null test,
            // so the model always receives numbers for them.
            event.setDistance(cursor.getDouble(distanceIndex));
            if (cursor.isNull(relatedEventsIndex)) {
               value = null;
            } else {
               value = cursor.getString(relatedEventsIndex);
            }

            event.setRelatedEvents(Converters.jsonToList(value));
            if (cursor.isNull(googlePlaceIdsIndex)) {
               value = null;
            } else {
               value = cursor.getString(googlePlaceIdsIndex);
            }

            event.setGooglePlaceIds(Converters.jsonToList(value));
            if (cursor.isNull(keywordsIndex)) {
               value = null;
            } else {
               value = cursor.getString(keywordsIndex);
            }

            event.setKeywords(Converters.jsonToList(value));
            if (cursor.isNull(tagsIndex)) {
               value = null;
            } else {
               value = cursor.getString(tagsIndex);
            }

            event.setTags(Converters.jsonToList(value));
            if (cursor.isNull(galleryIndex)) {
               value = null;
            } else {
               value = cursor.getString(galleryIndex);
            }

            event.setGallery(Converters.jsonToList(value));
            if (cursor.isNull(typesIndex)) {
               value = null;
            } else {
               value = cursor.getString(typesIndex);
            }

            // types is the last column read for a row, and setTypes receives the converter's
            // result. Only after this does the event enter the list.
            event.setTypes(Converters.jsonToList(value));
            events.add(event);
         }
      } finally {
         cursor.close();
      }

      return events;
   }

   /**
    * Reader for variant 2. It is identical in behaviour to the other readers. Like them, it
    * returns a mutable raw ArrayList of EventModel objects that the caller owns.
    */
   private ArrayList readEventsThird() {
      Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
      ArrayList events;
      try {
         int idIndex = ColumnUtils.getColumnIndex(cursor, "id");
         int imageUrlIndex = ColumnUtils.getColumnIndex(cursor, "imageURL");
         int tileImageIndex = ColumnUtils.getColumnIndex(cursor, "tileImage");
         int titleIndex = ColumnUtils.getColumnIndex(cursor, "title");
         int subTitleIndex = ColumnUtils.getColumnIndex(cursor, "subTitle");
         int descriptionIndex = ColumnUtils.getColumnIndex(cursor, "description");
         int linkIndex = ColumnUtils.getColumnIndex(cursor, "link");
         int startDateIndex = ColumnUtils.getColumnIndex(cursor, "startDate");
         int endDateIndex = ColumnUtils.getColumnIndex(cursor, "endDate");
         int startDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "startDateOnly");
         int endDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "endDateOnly");
         int onlineTicketIndex = ColumnUtils.getColumnIndex(cursor, "onlineTicket");
         int websiteIndex = ColumnUtils.getColumnIndex(cursor, "website");
         int ticketPriceIndex = ColumnUtils.getColumnIndex(cursor, "ticketPrice");
         int latitudeIndex = ColumnUtils.getColumnIndex(cursor, "latitude");
         int longitudeIndex = ColumnUtils.getColumnIndex(cursor, "longitude");
         int featuredIndex = ColumnUtils.getColumnIndex(cursor, "featured");
         int homeFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "homeFeatured");
         int popularIndex = ColumnUtils.getColumnIndex(cursor, "popular");
         int freeTicketIndex = ColumnUtils.getColumnIndex(cursor, "freeTicket");
         int venueIndex = ColumnUtils.getColumnIndex(cursor, "venue");
         int addressIndex = ColumnUtils.getColumnIndex(cursor, "address");
         int telephoneIndex = ColumnUtils.getColumnIndex(cursor, "telephone");
         int externalIdIndex = ColumnUtils.getColumnIndex(cursor, "externalId");
         int rankIndex = ColumnUtils.getColumnIndex(cursor, "rank");
         int rankFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "rankFeatured");
         int rankRecommendedIndex = ColumnUtils.getColumnIndex(cursor, "rankRecommended");
         int recommendedIndex = ColumnUtils.getColumnIndex(cursor, "recommended");
         int minPriceIndex = ColumnUtils.getColumnIndex(cursor, "minPrice");
         int maxPriceIndex = ColumnUtils.getColumnIndex(cursor, "maxPrice");
         int eTicketingIndex = ColumnUtils.getColumnIndex(cursor, "eTicketing");
         int ticketsIndex = ColumnUtils.getColumnIndex(cursor, "tickets");
         int favouriteIndex = ColumnUtils.getColumnIndex(cursor, "favourite");
         int calenderEventAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderEventAdd");
         int calenderTicketsAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderTicketsAdd");
         int lastModifiedIndex = ColumnUtils.getColumnIndex(cursor, "lastModified");
         int distanceIndex = ColumnUtils.getColumnIndex(cursor, "distance");
         int relatedEventsIndex = ColumnUtils.getColumnIndex(cursor, "relatedEvents");
         int googlePlaceIdsIndex = ColumnUtils.getColumnIndex(cursor, "googlePlaceIds");
         int keywordsIndex = ColumnUtils.getColumnIndex(cursor, "keywords");
         int tagsIndex = ColumnUtils.getColumnIndex(cursor, "tags");
         int galleryIndex = ColumnUtils.getColumnIndex(cursor, "Gallery");
         int typesIndex = ColumnUtils.getColumnIndex(cursor, "types");
         // The initial capacity comes from the cursor's row count, which is known before any row
         // is read.
         events = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            EventModel event = new EventModel();
            String value;
            if (cursor.isNull(idIndex)) {
               value = null;
            } else {
               value = cursor.getString(idIndex);
            }

            event.setId(value);
            if (cursor.isNull(imageUrlIndex)) {
               value = null;
            } else {
               value = cursor.getString(imageUrlIndex);
            }

            event.setImageURL(value);
            if (cursor.isNull(tileImageIndex)) {
               value = null;
            } else {
               value = cursor.getString(tileImageIndex);
            }

            event.setTileImage(value);
            // A NULL title gives a null title on the model; the method does not skip rows or
            // replace missing text with a default.
            if (cursor.isNull(titleIndex)) {
               value = null;
            } else {
               value = cursor.getString(titleIndex);
            }

            event.setTitle(value);
            if (cursor.isNull(subTitleIndex)) {
               value = null;
            } else {
               value = cursor.getString(subTitleIndex);
            }

            event.setSubTitle(value);
            if (cursor.isNull(descriptionIndex)) {
               value = null;
            } else {
               value = cursor.getString(descriptionIndex);
            }

            event.setDescription(value);
            if (cursor.isNull(linkIndex)) {
               value = null;
            } else {
               value = cursor.getString(linkIndex);
            }

            event.setLink(value);
            if (cursor.isNull(startDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateIndex);
            }

            event.setStartDate(value);
            if (cursor.isNull(endDateIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateIndex);
            }

            event.setEndDate(value);
            if (cursor.isNull(startDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(startDateOnlyIndex);
            }

            event.setStartDateOnly(value);
            if (cursor.isNull(endDateOnlyIndex)) {
               value = null;
            } else {
               value = cursor.getString(endDateOnlyIndex);
            }

            event.setEndDateOnly(value);
            if (cursor.isNull(onlineTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(onlineTicketIndex);
            }

            event.setOnlineTicket(value);
            if (cursor.isNull(websiteIndex)) {
               value = null;
            } else {
               value = cursor.getString(websiteIndex);
            }

            event.setWebsite(value);
            if (cursor.isNull(ticketPriceIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketPriceIndex);
            }

            event.setTicketPrice(value);
            if (cursor.isNull(latitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(latitudeIndex);
            }

            event.setLatitude(value);
            if (cursor.isNull(longitudeIndex)) {
               value = null;
            } else {
               value = cursor.getString(longitudeIndex);
            }

            event.setLongitude(value);
            if (cursor.isNull(featuredIndex)) {
               value = null;
            } else {
               value = cursor.getString(featuredIndex);
            }

            event.setFeatured(value);
            if (cursor.isNull(homeFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(homeFeaturedIndex);
            }

            event.setHomeFeatured(value);
            if (cursor.isNull(popularIndex)) {
               value = null;
            } else {
               value = cursor.getString(popularIndex);
            }

            event.setPopular(value);
            if (cursor.isNull(freeTicketIndex)) {
               value = null;
            } else {
               value = cursor.getString(freeTicketIndex);
            }

            event.setFreeTicket(value);
            if (cursor.isNull(venueIndex)) {
               value = null;
            } else {
               value = cursor.getString(venueIndex);
            }

            event.setVenue(value);
            if (cursor.isNull(addressIndex)) {
               value = null;
            } else {
               value = cursor.getString(addressIndex);
            }

            event.setAddress(value);
            if (cursor.isNull(telephoneIndex)) {
               value = null;
            } else {
               value = cursor.getString(telephoneIndex);
            }

            event.setTelephone(value);
            if (cursor.isNull(externalIdIndex)) {
               value = null;
            } else {
               value = cursor.getString(externalIdIndex);
            }

            event.setExternalId(value);
            if (cursor.isNull(rankIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankIndex);
            }

            event.setRank(value);
            if (cursor.isNull(rankFeaturedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankFeaturedIndex);
            }

            event.setRankFeatured(value);
            if (cursor.isNull(rankRecommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(rankRecommendedIndex);
            }

            event.setRankRecommended(value);
            if (cursor.isNull(recommendedIndex)) {
               value = null;
            } else {
               value = cursor.getString(recommendedIndex);
            }

            event.setRecommended(value);
            event.setMinPrice(cursor.getInt(minPriceIndex));
            event.setMaxPrice(cursor.getInt(maxPriceIndex));
            if (cursor.isNull(eTicketingIndex)) {
               event.eTicketing = null;
            } else {
               event.eTicketing = cursor.getString(eTicketingIndex);
            }

            if (cursor.isNull(ticketsIndex)) {
               value = null;
            } else {
               value = cursor.getString(ticketsIndex);
            }

            event.setTickets(value);
            boolean flag;
            // Three int columns become booleans by the nonzero test; for example favourite 1,
            // isCalenderEventAdd 0 and isCalenderTicketsAdd 3 give true, false and true.
            if (cursor.getInt(favouriteIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setFavourite(flag);
            if (cursor.getInt(calenderEventAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderEventAdd(flag);
            if (cursor.getInt(calenderTicketsAddIndex) != 0) {
               flag = true;
            } else {
               flag = false;
            }

            event.setCalenderTicketsAdd(flag);
            event.setLastModified(cursor.getLong(lastModifiedIndex));
            event.setDistance(cursor.getDouble(distanceIndex));
            if (cursor.isNull(relatedEventsIndex)) {
               value = null;
            } else {
               value = cursor.getString(relatedEventsIndex);
            }

            event.setRelatedEvents(Converters.jsonToList(value));
            if (cursor.isNull(googlePlaceIdsIndex)) {
               value = null;
            } else {
               value = cursor.getString(googlePlaceIdsIndex);
            }

            event.setGooglePlaceIds(Converters.jsonToList(value));
            if (cursor.isNull(keywordsIndex)) {
               value = null;
            } else {
               value = cursor.getString(keywordsIndex);
            }

            event.setKeywords(Converters.jsonToList(value));
            if (cursor.isNull(tagsIndex)) {
               value = null;
            } else {
               value = cursor.getString(tagsIndex);
            }

            event.setTags(Converters.jsonToList(value));
            if (cursor.isNull(galleryIndex)) {
               value = null;
            } else {
               value = cursor.getString(galleryIndex);
            }

            event.setGallery(Converters.jsonToList(value));
            if (cursor.isNull(typesIndex)) {
               value = null;
            } else {
               value = cursor.getString(typesIndex);
            }

            // The six list columns are the only ones whose stored text is transformed before it
            // reaches the model; every other column is copied as read.
            event.setTypes(Converters.jsonToList(value));
            events.add(event);
         }
      } finally {
         // The cursor is closed before the return below runs, so the caller never gets an open
         // cursor or a list tied to one.
         cursor.close();
      }

      // Returns the events in cursor order; a failure inside the try means this line is never
      // reached.
      return events;
   }

   /**
    * Chooses a reader by the variant and returns its list. The switch covers 0 to 4 explicitly,
    * and the default block serves every other value. For example, variant 2 runs readEventsThird,
    * while variant 9 or -1 runs the inline block below.
    */
   public final ArrayList queryEvents() {
      // Each case returns immediately, so no case falls through into the next or into the default
      // block.
      switch (this.variant) {
         case 0:
            return this.readEventsFirst();
         case 1:
            return this.readEventsSecond();
         case 2:
            return this.readEventsThird();
         case 3:
            return this.readEventsFourth();
         case 4:
            return this.readEventsFifth();
         // The default branch does the mapping itself instead of calling a helper. Its cursor,
         // column positions and list are local to this block, and any change to the column mapping
         // has to be repeated here.
         default: {
            // Opens its own cursor on the DAO's database with no copy flag and no cancellation
            // signal, exactly as the readers do.
            Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
            ArrayList events;
            try {
               int idIndex = ColumnUtils.getColumnIndex(cursor, "id");
               int imageUrlIndex = ColumnUtils.getColumnIndex(cursor, "imageURL");
               int tileImageIndex = ColumnUtils.getColumnIndex(cursor, "tileImage");
               int titleIndex = ColumnUtils.getColumnIndex(cursor, "title");
               int subTitleIndex = ColumnUtils.getColumnIndex(cursor, "subTitle");
               int descriptionIndex = ColumnUtils.getColumnIndex(cursor, "description");
               int linkIndex = ColumnUtils.getColumnIndex(cursor, "link");
               int startDateIndex = ColumnUtils.getColumnIndex(cursor, "startDate");
               int endDateIndex = ColumnUtils.getColumnIndex(cursor, "endDate");
               int startDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "startDateOnly");
               int endDateOnlyIndex = ColumnUtils.getColumnIndex(cursor, "endDateOnly");
               int onlineTicketIndex = ColumnUtils.getColumnIndex(cursor, "onlineTicket");
               int websiteIndex = ColumnUtils.getColumnIndex(cursor, "website");
               int ticketPriceIndex = ColumnUtils.getColumnIndex(cursor, "ticketPrice");
               int latitudeIndex = ColumnUtils.getColumnIndex(cursor, "latitude");
               int longitudeIndex = ColumnUtils.getColumnIndex(cursor, "longitude");
               int featuredIndex = ColumnUtils.getColumnIndex(cursor, "featured");
               int homeFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "homeFeatured");
               int popularIndex = ColumnUtils.getColumnIndex(cursor, "popular");
               int freeTicketIndex = ColumnUtils.getColumnIndex(cursor, "freeTicket");
               int venueIndex = ColumnUtils.getColumnIndex(cursor, "venue");
               int addressIndex = ColumnUtils.getColumnIndex(cursor, "address");
               int telephoneIndex = ColumnUtils.getColumnIndex(cursor, "telephone");
               int externalIdIndex = ColumnUtils.getColumnIndex(cursor, "externalId");
               int rankIndex = ColumnUtils.getColumnIndex(cursor, "rank");
               int rankFeaturedIndex = ColumnUtils.getColumnIndex(cursor, "rankFeatured");
               int rankRecommendedIndex = ColumnUtils.getColumnIndex(cursor, "rankRecommended");
               int recommendedIndex = ColumnUtils.getColumnIndex(cursor, "recommended");
               int minPriceIndex = ColumnUtils.getColumnIndex(cursor, "minPrice");
               int maxPriceIndex = ColumnUtils.getColumnIndex(cursor, "maxPrice");
               int eTicketingIndex = ColumnUtils.getColumnIndex(cursor, "eTicketing");
               int ticketsIndex = ColumnUtils.getColumnIndex(cursor, "tickets");
               int favouriteIndex = ColumnUtils.getColumnIndex(cursor, "favourite");
               int calenderEventAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderEventAdd");
               int calenderTicketsAddIndex = ColumnUtils.getColumnIndex(cursor, "isCalenderTicketsAdd");
               int lastModifiedIndex = ColumnUtils.getColumnIndex(cursor, "lastModified");
               int distanceIndex = ColumnUtils.getColumnIndex(cursor, "distance");
               int relatedEventsIndex = ColumnUtils.getColumnIndex(cursor, "relatedEvents");
               int googlePlaceIdsIndex = ColumnUtils.getColumnIndex(cursor, "googlePlaceIds");
               int keywordsIndex = ColumnUtils.getColumnIndex(cursor, "keywords");
               int tagsIndex = ColumnUtils.getColumnIndex(cursor, "tags");
               int galleryIndex = ColumnUtils.getColumnIndex(cursor, "Gallery");
               int typesIndex = ColumnUtils.getColumnIndex(cursor, "types");
               // An empty result gives an empty list here too, so callers see the same empty-list
               // result whichever branch runs.
               events = new ArrayList(cursor.getCount());

               // Each pass builds one event from the current row; the loop ends when moveToNext
               // reports there are no more rows.
               while(cursor.moveToNext()) {
                  EventModel event = new EventModel();
                  String value;
                  if (cursor.isNull(idIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(idIndex);
                  }

                  event.setId(value);
                  if (cursor.isNull(imageUrlIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(imageUrlIndex);
                  }

                  event.setImageURL(value);
                  if (cursor.isNull(tileImageIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(tileImageIndex);
                  }

                  event.setTileImage(value);
                  if (cursor.isNull(titleIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(titleIndex);
                  }

                  event.setTitle(value);
                  if (cursor.isNull(subTitleIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(subTitleIndex);
                  }

                  event.setSubTitle(value);
                  if (cursor.isNull(descriptionIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(descriptionIndex);
                  }

                  event.setDescription(value);
                  if (cursor.isNull(linkIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(linkIndex);
                  }

                  event.setLink(value);
                  if (cursor.isNull(startDateIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(startDateIndex);
                  }

                  event.setStartDate(value);
                  if (cursor.isNull(endDateIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(endDateIndex);
                  }

                  event.setEndDate(value);
                  if (cursor.isNull(startDateOnlyIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(startDateOnlyIndex);
                  }

                  event.setStartDateOnly(value);
                  if (cursor.isNull(endDateOnlyIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(endDateOnlyIndex);
                  }

                  event.setEndDateOnly(value);
                  if (cursor.isNull(onlineTicketIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(onlineTicketIndex);
                  }

                  event.setOnlineTicket(value);
                  if (cursor.isNull(websiteIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(websiteIndex);
                  }

                  event.setWebsite(value);
                  if (cursor.isNull(ticketPriceIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(ticketPriceIndex);
                  }

                  event.setTicketPrice(value);
                  if (cursor.isNull(latitudeIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(latitudeIndex);
                  }

                  event.setLatitude(value);
                  if (cursor.isNull(longitudeIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(longitudeIndex);
                  }

                  event.setLongitude(value);
                  if (cursor.isNull(featuredIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(featuredIndex);
                  }

                  event.setFeatured(value);
                  if (cursor.isNull(homeFeaturedIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(homeFeaturedIndex);
                  }

                  event.setHomeFeatured(value);
                  if (cursor.isNull(popularIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(popularIndex);
                  }

                  event.setPopular(value);
                  if (cursor.isNull(freeTicketIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(freeTicketIndex);
                  }

                  event.setFreeTicket(value);
                  if (cursor.isNull(venueIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(venueIndex);
                  }

                  event.setVenue(value);
                  if (cursor.isNull(addressIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(addressIndex);
                  }

                  event.setAddress(value);
                  if (cursor.isNull(telephoneIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(telephoneIndex);
                  }

                  event.setTelephone(value);
                  if (cursor.isNull(externalIdIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(externalIdIndex);
                  }

                  event.setExternalId(value);
                  if (cursor.isNull(rankIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(rankIndex);
                  }

                  event.setRank(value);
                  if (cursor.isNull(rankFeaturedIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(rankFeaturedIndex);
                  }

                  event.setRankFeatured(value);
                  if (cursor.isNull(rankRecommendedIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(rankRecommendedIndex);
                  }

                  event.setRankRecommended(value);
                  if (cursor.isNull(recommendedIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(recommendedIndex);
                  }

                  event.setRecommended(value);
                  // Prices take the int path with no null test, matching the readers, so every
                  // branch delivers ints for these two fields.
                  event.setMinPrice(cursor.getInt(minPriceIndex));
                  event.setMaxPrice(cursor.getInt(maxPriceIndex));
                  if (cursor.isNull(eTicketingIndex)) {
                     event.eTicketing = null;
                  } else {
                     event.eTicketing = cursor.getString(eTicketingIndex);
                  }

                  if (cursor.isNull(ticketsIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(ticketsIndex);
                  }

                  event.setTickets(value);
                  boolean flag;
                  if (cursor.getInt(favouriteIndex) != 0) {
                     flag = true;
                  } else {
                     flag = false;
                  }

                  event.setFavourite(flag);
                  if (cursor.getInt(calenderEventAddIndex) != 0) {
                     flag = true;
                  } else {
                     flag = false;
                  }

                  event.setCalenderEventAdd(flag);
                  // A stored isCalenderTicketsAdd of 0 gives false and anything else true, the
                  // same rule the readers apply.
                  if (cursor.getInt(calenderTicketsAddIndex) != 0) {
                     flag = true;
                  } else {
                     flag = false;
                  }

                  event.setCalenderTicketsAdd(flag);
                  event.setLastModified(cursor.getLong(lastModifiedIndex));
                  event.setDistance(cursor.getDouble(distanceIndex));
                  if (cursor.isNull(relatedEventsIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(relatedEventsIndex);
                  }

                  event.setRelatedEvents(Converters.jsonToList(value));
                  if (cursor.isNull(googlePlaceIdsIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(googlePlaceIdsIndex);
                  }

                  event.setGooglePlaceIds(Converters.jsonToList(value));
                  if (cursor.isNull(keywordsIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(keywordsIndex);
                  }

                  event.setKeywords(Converters.jsonToList(value));
                  if (cursor.isNull(tagsIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(tagsIndex);
                  }

                  event.setTags(Converters.jsonToList(value));
                  if (cursor.isNull(galleryIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(galleryIndex);
                  }

                  event.setGallery(Converters.jsonToList(value));
                  if (cursor.isNull(typesIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(typesIndex);
                  }

                  // The final column of the row; the event enters the list only after this setter
                  // returns.
                  event.setTypes(Converters.jsonToList(value));
                  events.add(event);
               }
            } finally {
               // Closes the default branch's cursor on success and on failure alike, before any
               // return.
               cursor.close();
            }

            // Returns the list from inside the default case, which is why no code follows the
            // switch in this method.
            return events;
         }
      }
   }

   /**
    * Runs the query when the callable is invoked. Every case of the switch calls queryEvents, so
    * the result is the list for this variant whatever the value. The return type is Object, so
    * callers must cast it back to a list.
    */
   @Override
   public final Object call() {
      // Because call() declares no checked exceptions, only unchecked ones raised while querying
      // or mapping can leave it; these propagate to whoever invokes the callable.
      switch (this.variant) {
         case 0:
            return this.queryEvents();
         case 1:
            return this.queryEvents();
         case 2:
            return this.queryEvents();
         case 3:
            return this.queryEvents();
         case 4:
            return this.queryEvents();
         default:
            // Non-listed variants also reach queryEvents, which then takes its own default branch.
            return this.queryEvents();
      }
   }

   /**
    * Releases the shared statement when the garbage collector finalizes this object. Until then
    * the statement stays usable, which is what allows repeated call() invocations. Release happens
    * only here, never after a query.
    */
   @Override
   public final void finalize() {
      // Every branch makes the same release call, so every variant gives the statement back in the
      // same way.
      switch (this.variant) {
         case 0:
            this.statement.release();
            return;
         case 1:
            this.statement.release();
            return;
         case 2:
            this.statement.release();
            return;
         case 3:
            this.statement.release();
            return;
         case 4:
            this.statement.release();
            return;
         default:
            // The default branch releases the statement too, so a variant outside 0 to 4 does not
            // keep it.
            this.statement.release();
      }
   }
}
