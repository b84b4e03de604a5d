/*
 * Wraps a favourite outcome: the id list, or null ids when built from a message.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import java.util.ArrayList;

public final class FavouriteResult {

    public ArrayList ids;
    public Object payload;

    public FavouriteResult(ArrayList idz) {
        this.ids = idz;
    }

    public FavouriteResult(Integer messageString) {
    }
}
