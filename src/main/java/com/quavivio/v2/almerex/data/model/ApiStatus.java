/*
 * Holds a status reply's fields (message, success flag, id, name and count) for parsing.
 */
package com.quavivio.v2.almerex.data.model;

public final class ApiStatus {

    public String message;

    public Boolean success;

    public String id;

    public String name;

    public int count;

}
