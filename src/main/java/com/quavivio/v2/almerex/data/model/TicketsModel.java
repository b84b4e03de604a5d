/*
 * Groups the ticket orders of one event with the event's id, name, date, venue and image, and
 * parcels the whole group so it can pass between Android components. writeToParcel writes five
 * strings and then the orders list, and the Parcel constructor reads them back in the same order,
 * rebuilding each order through Orders.CREATOR. sortOrderData reorders the list in place, and
 * getChangedTicketDateFromOrder reads whichever order comes first, so sorting first changes that
 * result.
 */
package com.quavivio.v2.almerex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * <p>
 * This model class stores a ticketed event with its orders.
 */
@SuppressWarnings("ALL")
public class TicketsModel implements Parcelable {
    /**
     * Only field with a default; parcelling overwrites it with the value that was written.
     */
    private String imageUrl = "";
    private String eventName;
    private String eventDate;
    private String eventVenue;
    private String id;
    /**
     * Null until setOrders or the Parcel constructor sets it. setOrders and getOrders share the
     * same list object rather than a copy.
     */
    private ArrayList<Orders> orders;

    public TicketsModel() {

    }

    public TicketsModel(Parcel in) {
        id = in.readString();
        eventName = in.readString();
        eventDate = in.readString();
        eventVenue = in.readString();
        imageUrl = in.readString();
        orders = in.createTypedArrayList(Orders.CREATOR);
    }

    public static final Creator<TicketsModel> CREATOR = new Creator<TicketsModel>() {
        @Override
        public TicketsModel createFromParcel(Parcel in) {
            return new TicketsModel(in);
        }

        @Override
        public TicketsModel[] newArray(int size) {
            return new TicketsModel[size];
        }
    };

    public String getChangedTicketDateFromOrder() {
        // Gives the first order's performanceDate, or "" for an empty list; after sortOrderData
        // that is the order with the smallest when string.
        if (orders.size() > 0) {
            return orders.get(0).performanceDate;
        } else
            return "";
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<Orders> getOrders() {
        return orders;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrders(ArrayList<Orders> orders) {
        this.orders = orders;
    }

    public void sortOrderData() {
        // Sorts the shared list in place by comparing when as text, so "10:00" comes before
        // "9:00", and every order's when must be non-null.
        Collections.sort(orders, new Comparator<Orders>() {
            @Override
            public int compare(final Orders object1, final Orders object2) {
                return object1.when.compareTo(object2.when);
            }
        });
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(eventName);
        dest.writeString(eventDate);
        dest.writeString(eventVenue);
        dest.writeString(imageUrl);
        // writeTypedList writes each order through Orders.writeToParcel and matches
        // createTypedArrayList in the constructor.
        dest.writeTypedList(orders);
    }
}
