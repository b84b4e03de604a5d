/*
 * Declares no methods; the database hands out an EventDaoImpl as this type.
 */
package com.almerex.data.model.EventsDB;

public interface EventsDao {
}
