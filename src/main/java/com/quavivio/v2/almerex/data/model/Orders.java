/*
 * Holds one ticket order as a flat set of string fields and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the 23 fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so CREATOR can rebuild an equal object.
 * TicketsModel relies on CREATOR to carry a list of orders inside its own parcel, and it reads
 * when and performanceDate directly through package access.
 */
package com.quavivio.v2.almerex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * This model class stores a ticket order.
 */
@SuppressWarnings("ALL")
public class Orders implements Parcelable {
    /**
     * Fields are package-private rather than private so TicketsModel can read when and
     * performanceDate without getters. Every value, including ticketprice and paxNum, is kept as a
     * string.
     */
    String transNo;
    String purchased;
    String heldBy;
    String ticketprice;
    String sellerCode;
    String showCode;
    String performanceCode;
    /**
     * Sort key for TicketsModel.sortOrderData, compared as plain text, so it must be non-null for
     * each order in a sorted list, and "10:00" sorts before "9:00".
     */
    String when;
    String who;
    String where;
    String barcode;
    String priceCategoryCode;
    String priceCategoryName;
    String door;
    /**
     * These start as empty strings only for objects made with the no-arg constructor. The Parcel
     * constructor replaces them with whatever was written, and writeString/readString keep null,
     * so a parcelled null stays null.
     */
    String entrance = "";
    String level = "";
    String paxNum;
    String priceTypeCode;
    String priceTypeName;
    String row;
    String seat;
    String section;
    /**
     * Read by TicketsModel.getChangedTicketDateFromOrder from the first order in its list.
     */
    String performanceDate;

    /**
     * Leaves every field null except entrance and level, which are ""; callers fill the rest
     * through the setters.
     */
    public Orders() {

    }

    /**
     * Reads the 23 strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field, and no
     * error is raised.
     */
    public Orders(Parcel in) {
        transNo = in.readString();
        purchased = in.readString();
        heldBy = in.readString();
        ticketprice = in.readString();
        sellerCode = in.readString();
        showCode = in.readString();
        performanceCode = in.readString();
        when = in.readString();
        who = in.readString();
        where = in.readString();
        barcode = in.readString();
        priceCategoryCode = in.readString();
        priceCategoryName = in.readString();
        door = in.readString();
        entrance = in.readString();
        level = in.readString();
        paxNum = in.readString();
        priceTypeCode = in.readString();
        priceTypeName = in.readString();
        row = in.readString();
        seat = in.readString();
        section = in.readString();
        performanceDate = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild Orders from a parcel, and
     * TicketsModel passes it to createTypedArrayList.
     */
    public static final Creator<Orders> CREATOR = new Creator<Orders>() {
        @Override
        public Orders createFromParcel(Parcel in) {
            return new Orders(in);
        }

        @Override
        public Orders[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Orders[size];
        }
    };

    public String getBarcode() {
        return barcode;
    }

    public String getDoor() {
        return door;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getHeldBy() {
        return heldBy;
    }

    public String getLevel() {
        return level;
    }

    public String getPaxNum() {
        return paxNum;
    }

    public String getPerformanceCode() {
        return performanceCode;
    }

    public String getPerformanceDate() {
        return performanceDate;
    }

    public String getPriceCategoryCode() {
        return priceCategoryCode;
    }

    public String getPriceCategoryName() {
        return priceCategoryName;
    }

    public String getPriceTypeCode() {
        return priceTypeCode;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public String getPurchased() {
        return purchased;
    }

    public String getRow() {
        return row;
    }

    public String getSeat() {
        return seat;
    }

    public String getSection() {
        return section;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public String getShowCode() {
        return showCode;
    }

    public String getTicketprice() {
        return ticketprice;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getWhen() {
        return when;
    }

    public String getWhere() {
        return where;
    }

    public String getWho() {
        return who;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setHeldBy(String heldBy) {
        this.heldBy = heldBy;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPaxNum(String paxNum) {
        this.paxNum = paxNum;
    }

    public void setPerformanceCode(String performanceCode) {
        this.performanceCode = performanceCode;
    }

    public void setPerformanceDate(String performanceDate) {
        this.performanceDate = performanceDate;
    }

    public void setPriceCategoryCode(String priceCategoryCode) {
        this.priceCategoryCode = priceCategoryCode;
    }

    public void setPriceCategoryName(String priceCategoryName) {
        this.priceCategoryName = priceCategoryName;
    }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    public void setPriceTypeName(String priceTypeName) {
        this.priceTypeName = priceTypeName;
    }

    public void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public void setTicketprice(String ticketprice) {
        this.ticketprice = ticketprice;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setWho(String who) {
        this.who = who;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout that the Parcel constructor must mirror; flags
        // is not used.
        dest.writeString(transNo);
        dest.writeString(purchased);
        dest.writeString(heldBy);
        dest.writeString(ticketprice);
        dest.writeString(sellerCode);
        dest.writeString(showCode);
        dest.writeString(performanceCode);
        dest.writeString(when);
        dest.writeString(who);
        dest.writeString(where);
        dest.writeString(barcode);
        dest.writeString(priceCategoryCode);
        dest.writeString(priceCategoryName);
        dest.writeString(door);
        dest.writeString(entrance);
        dest.writeString(level);
        dest.writeString(paxNum);
        dest.writeString(priceTypeCode);
        dest.writeString(priceTypeName);
        dest.writeString(row);
        dest.writeString(seat);
        dest.writeString(section);
        dest.writeString(performanceDate);
    }
}
