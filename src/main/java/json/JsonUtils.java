/*
 * Static helpers only; the private constructor stops instances.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON getters for the app's response parsing.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The string value of key; "" when the key is absent or null. */
    public static String getString(String key, JSONObject json) throws JSONException {
        // isNull is true for a missing key and for JSON null, so neither reaches getString, which
        // throws when the key is absent.
        if (json.isNull(key)) {
            return "";
        }
        return json.getString(key);
    }
}
