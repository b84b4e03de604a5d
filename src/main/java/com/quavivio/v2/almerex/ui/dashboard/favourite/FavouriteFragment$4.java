/*
 * Gson type token that carries the full ArrayList<String> type, used when parsing a list of
 * strings.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FavouriteFragment$4 extends TypeToken<ArrayList<String>> {
    public FavouriteFragment$4() {
    }
}
