/*
 * Carries the favourites list from a save back to FavouritesSavedObserver, plus an untyped
 * payload.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import java.util.ArrayList;

public final class FavouritesResult {
    public ArrayList favourites;
    public Object payload;

    public FavouritesResult() {}

    public FavouritesResult(ArrayList data) {
        favourites = data;
    }
}
