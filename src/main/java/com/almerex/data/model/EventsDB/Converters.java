/*
 * Turns a list into JSON text with Gson and parses JSON text back, always into an ArrayList of
 * String whatever element types were written.
 */
package com.almerex.data.model.EventsDB;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class Converters {

    public static String listToJson(ArrayList value) {
        return new Gson().toJson(value);
    }

    public static ArrayList jsonToList(String value) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(value, type);
    }
}
