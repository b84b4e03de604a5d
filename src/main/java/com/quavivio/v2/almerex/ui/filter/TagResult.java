/*
 * Carries one tag update: an optional message (text or string resource id), the tags and a
 * language code.
 */
package com.quavivio.v2.almerex.ui.filter;

import java.util.ArrayList;

public final class TagResult {
    public Object message;
    public ArrayList tags;
    public String languageCode;

    public TagResult(Integer obj) {
        this.message = obj;
    }

    public TagResult() {}
}
