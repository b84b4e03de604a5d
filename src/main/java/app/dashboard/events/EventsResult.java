package app.dashboard.events;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Result delivered to the dashboard's observer. */
public final class EventsResult {

    /** IDs of the featured events. */
    public List featured;

    /** IDs of the recommended events. */
    public List recommended;

    /** Events JSON response. */
    public JSONObject response;

    /**
     * Message text; no other field is set.
     */
    public String message;

    /** Address of a POI or Google place (EventsCallback modes 3 and 4). */
    public String address;

    /** Set when the result carries the featured IDs. */
    public boolean featuredLoaded;

    /**
     * Only this constructor sets featuredLoaded, which the observer requires before requesting
     * recommendations.
     */
    public EventsResult(ArrayList featured) {
        this.featured = featured;
        this.featuredLoaded = true;
    }

    /**
     * The int only picks the overload.
     */
    public EventsResult(ArrayList recommended, int noop) {
        this.recommended = recommended;
    }

    public EventsResult(String message) {
        this.message = message;
    }

    public EventsResult() {}
}
