/*
 * Represents a push notification and converts it between three forms: a JSONObject, a database row
 * read through a Cursor, and ContentValues for writing a row. The JSON keys, the cursor columns
 * and the ContentValues keys use the same eight names, so a row written by
 * generateContentValuesFromObject can be read back by the Cursor constructor. dateTime is not
 * stored; both constructors derive it from notificationDate through
 * AppUtils.converUnixToDateWithTime, and compareTo orders notifications by that derived value.
 */
package com.quavivio.v2.almerex.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.quavivio.v2.almerex.utility.AppUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

/**
 * <p>
 * This model class stores the data of a push notification.
 */
@SuppressWarnings("ALL")
public class PushData implements Serializable, Comparable<PushData> {


    private String nid;
    private String title;
    private String message;
    private String type;
    private String vUrl;
    private String vId;
    private String clicked;
    private String notificationDate;
    /**
     * Derived from notificationDate and never written to ContentValues, so it is rebuilt each time
     * an object is loaded.
     */
    private Date dateTime;

    @Override
    public int compareTo(PushData gc) {
        // Returns 0 when either date is null, so an undated entry compares equal to every other
        // entry. Dated entries compare by Date.compareTo, earlier first.
        if (this.getDateTime() == null || gc.getDateTime() == null)
            return 0;
        return this.getDateTime().compareTo(gc.getDateTime());
    }

    /**
     * @param jsonObject JSONObject with the notification data
     */
    public PushData(JSONObject jsonObject) {
        // All setters run inside one try. If a JsonUtils.getString call throws JSONException, the
        // trace is printed, the setters after it are skipped, their fields stay null, and the
        // object is still constructed.
        try {
            setNid(JsonUtils.getString("nid", jsonObject));
            setTitle(JsonUtils.getString("title", jsonObject));
            setMessage(JsonUtils.getString("message", jsonObject));
            setType(JsonUtils.getString("type", jsonObject));
            setvUrl(JsonUtils.getString("vUrl", jsonObject));
            setvId(JsonUtils.getString("vId", jsonObject));
            setClicked(JsonUtils.getString("clicked", jsonObject));
            setNotificationDate(JsonUtils.getString("notificationDate", jsonObject));
            // notificationDate is read a second time and converted to fill dateTime, while the raw
            // string is also kept so it can be stored unchanged.
            setDateTime(AppUtils.converUnixToDateWithTime(JsonUtils.getString("notificationDate", jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param cursor Cursor positioned on a stored notification row
     */
    public PushData(Cursor cursor) {
        // The cursor must already be on a row. getColumnIndex returns -1 for a column the query
        // did not select, so the query has to include all eight columns.
        setNid(cursor.getString(cursor.getColumnIndex("nid")));
        setTitle(cursor.getString(cursor.getColumnIndex("title")));
        setMessage(cursor.getString(cursor.getColumnIndex("message")));
        setType(cursor.getString(cursor.getColumnIndex("type")));
        setvUrl(cursor.getString(cursor.getColumnIndex("vUrl")));
        setvId(cursor.getString(cursor.getColumnIndex("vId")));
        setClicked(cursor.getString(cursor.getColumnIndex("clicked")));
        setNotificationDate(cursor.getString(cursor.getColumnIndex("notificationDate")));
        setDateTime(AppUtils.converUnixToDateWithTime(cursor.getString(cursor.getColumnIndex("notificationDate"))));
    }

    /**
     * generateContentValuesFromObject function is used to generate ContentValues Object
     * from pushData object.
     *
     * @return contentValues object
     */
    public ContentValues generateContentValuesFromObject() {
        // Only the eight string fields are put, and nulls are put as null values. dateTime is left
        // out because the Cursor constructor rebuilds it from notificationDate.
        ContentValues contentValues = new ContentValues();
        contentValues.put("nid", getNid());
        contentValues.put("title", getTitle());
        contentValues.put("message", getMessage());
        contentValues.put("type", getType());
        contentValues.put("vUrl", getvUrl());
        contentValues.put("vId", getvId());
        contentValues.put("clicked", getClicked());
        contentValues.put("notificationDate", getNotificationDate());
        return contentValues;
    }

    public String getClicked() {
        return clicked;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getMessage() {
        return message;
    }

    public String getNid() {
        return nid;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getvId() {
        return vId;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }
}
