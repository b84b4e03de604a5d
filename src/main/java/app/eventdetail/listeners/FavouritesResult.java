/*
 * Carries one favourites outcome in its added or removed id list; the no-argument constructor
 * leaves both lists null, which the observer treats as a failure.
 */
package app.eventdetail.listeners;

import java.util.ArrayList;

public final class FavouritesResult {

    public Object data;

    public FavouritesResult() {
    }

    public FavouritesResult(ArrayList addedIds, ArrayList removedIds) {
        this.addedIds = addedIds;
        this.removedIds = removedIds;
    }

    public ArrayList addedIds;

    public ArrayList removedIds;



}
