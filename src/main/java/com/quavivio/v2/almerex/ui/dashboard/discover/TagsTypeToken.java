/*
 * Captures List<TagsModel> as a runtime type so Gson can deserialise tag lists.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import com.quavivio.v2.almerex.data.model.TagsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TagsTypeToken extends TypeToken<List<TagsModel>> {
    public TagsTypeToken() {}
}
