// Stand-in for com.google.android.gms:play-services-tagmanager (TagManager), which the registry does not serve.
package com.google.android.gms.tagmanager;

import android.content.Context;

public final class TagManager {

    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    /**
     * The context is ignored, unlike the real one, which uses it.
     */
    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
