/*
 * Writes one EventModel as a row of events_table for Room's insert path. createQuery gives an
 * INSERT OR REPLACE statement with 43 placeholders, one per column. bind fills those placeholders
 * from the model's getters, in the same order as the column list. Room's EntityInsertionAdapter
 * compiles the query once and calls bind for each entity it inserts. So the placeholder positions
 * in bind must line up exactly with the column order in the query string.
 */
package com.almerex.data.model.EventsDB;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventModelInsertionAdapter extends EntityInsertionAdapter<EventModel> {
  /**
   * The database is handed to Room's base class, which uses it to compile the insert statement.
   */
  public EventModelInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE means a new row that clashes with an existing row on a primary key or unique
    // constraint removes the old row first. Every column, including the favourite and calendar
    // flags, then takes the values from the model being saved. Placeholders are 1-based, so `id`
    // is position 1 and `types` is position 43.
    return "INSERT OR REPLACE INTO `events_table` (`id`,`imageURL`,`tileImage`,`title`,`subTitle`,`description`,`link`,`startDate`,`endDate`,`startDateOnly`,`endDateOnly`,`onlineTicket`,`website`,`ticketPrice`,`latitude`,`longitude`,`featured`,`homeFeatured`,`popular`,`freeTicket`,`venue`,`address`,`telephone`,`externalId`,`rank`,`rankFeatured`,`rankRecommended`,`recommended`,`minPrice`,`maxPrice`,`eTicketing`,`tickets`,`favourite`,`isCalenderEventAdd`,`isCalenderTicketsAdd`,`lastModified`,`distance`,`relatedEvents`,`googlePlaceIds`,`keywords`,`tags`,`Gallery`,`types`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EventModel value) {
    // Each nullable text column uses the same two-way branch: a null getter result binds SQL NULL,
    // and anything else binds as text. For example, a null id leaves column 1 NULL instead of an
    // empty string.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getImageURL() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getImageURL());
    }
    if (value.getTileImage() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTileImage());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTitle());
    }
    if (value.getSubTitle() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSubTitle());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDescription());
    }
    if (value.getLink() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getLink());
    }
    if (value.getStartDate() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getStartDate());
    }
    if (value.getEndDate() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getEndDate());
    }
    if (value.getStartDateOnly() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getStartDateOnly());
    }
    if (value.getEndDateOnly() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getEndDateOnly());
    }
    if (value.getOnlineTicket() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getOnlineTicket());
    }
    if (value.getWebsite() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getWebsite());
    }
    if (value.getTicketPrice() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getTicketPrice());
    }
    if (value.getLatitude() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getLatitude());
    }
    if (value.getLongitude() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getLongitude());
    }
    if (value.getFeatured() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getFeatured());
    }
    if (value.getHomeFeatured() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getHomeFeatured());
    }
    if (value.getPopular() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getPopular());
    }
    if (value.getFreeTicket() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getFreeTicket());
    }
    if (value.getVenue() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getVenue());
    }
    if (value.getAddress() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getAddress());
    }
    if (value.getTelephone() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getTelephone());
    }
    if (value.getExternalId() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getExternalId());
    }
    if (value.getRank() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getRank());
    }
    if (value.getRankFeatured() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.getRankFeatured());
    }
    if (value.getRankRecommended() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getRankRecommended());
    }
    if (value.getRecommended() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getRecommended());
    }
    // minPrice and maxPrice are bound straight as integers with no null branch. They fill
    // positions 29 and 30.
    stmt.bindLong(29, value.getMinPrice());
    stmt.bindLong(30, value.getMaxPrice());
    // eTicketing is read from the field rather than through a getter. It still binds to position
    // 31, the `eTicketing` column.
    if (value.eTicketing == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.eTicketing);
    }
    if (value.getTickets() == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.getTickets());
    }
    final int _tmp;
    // SQLite has no boolean type, so each flag is stored as an integer. For example, a favourited
    // event binds 1 at position 33 and a non-favourited one binds 0.
    _tmp = value.isFavourite() ? 1 : 0;
    stmt.bindLong(33, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isCalenderEventAdd() ? 1 : 0;
    stmt.bindLong(34, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.isCalenderTicketsAdd() ? 1 : 0;
    stmt.bindLong(35, _tmp_2);
    // lastModified is stored as an integer at position 36. distance is bound as a floating-point
    // value at position 37.
    stmt.bindLong(36, value.getLastModified());
    stmt.bindDouble(37, value.getDistance());
    final String _tmp_3;
    // Each list field is turned into a single text value through Converters.listToJson before
    // binding. If that call returns null, the column is set to NULL. Here relatedEvents lands at
    // position 38, and the next five lists follow in query order through position 43.
    _tmp_3 = Converters.listToJson(value.getRelatedEvents());
    if (_tmp_3 == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindString(38, _tmp_3);
    }
    final String _tmp_4;
    _tmp_4 = Converters.listToJson(value.getGooglePlaceIds());
    if (_tmp_4 == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindString(39, _tmp_4);
    }
    final String _tmp_5;
    _tmp_5 = Converters.listToJson(value.getKeywords());
    if (_tmp_5 == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, _tmp_5);
    }
    final String _tmp_6;
    _tmp_6 = Converters.listToJson(value.getTags());
    if (_tmp_6 == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, _tmp_6);
    }
    final String _tmp_7;
    _tmp_7 = Converters.listToJson(value.getGallery());
    if (_tmp_7 == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, _tmp_7);
    }
    final String _tmp_8;
    // types is the last column and fills the final placeholder. Any column added to or removed
    // from the query string needs a matching change in the positions bound here.
    _tmp_8 = Converters.listToJson(value.getTypes());
    if (_tmp_8 == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, _tmp_8);
    }
  }
}
