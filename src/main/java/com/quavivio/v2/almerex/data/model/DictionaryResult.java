/*
 * Wraps one JSONObject that the constructor sets once and that getSuccess only reads afterwards.
 */
package com.quavivio.v2.almerex.data.model;

import org.json.JSONObject;

public class DictionaryResult {
    private JSONObject success;

    public DictionaryResult(JSONObject success) {
        this.success = success;
    }

    public JSONObject getSuccess() {
        return success;
    }
}
