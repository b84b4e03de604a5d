/*
 * Holds the events DAO and the LiveData lists exposed to the view model. There is no constructor
 * or logic, so every field stays null until outside code assigns it.
 */
package com.almerex.data.model.EventsDB;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The events repository behind EventViewModelDB: the DAO and the live queries on events_table.
 * searchResults is filled by FilterEventsTask (search holder).
 */
public class EventsRepository {

    public EventsDao dao;
    public LiveData<List<EventModel>> homeFeaturedEvents;
    public LiveData<List<EventModel>> sortedEvents;
    public LiveData<List<EventModel>> recommendedEvents;
    /**
     * Unlike the other lists this one is a MutableLiveData, so whoever holds it can set values on
     * it directly.
     */
    public MutableLiveData<List<EventModel>> searchResults;
    public LiveData<List<EventModel>> allEvents;
    public LiveData<List<EventModel>> tagOrderedEvents;
}
