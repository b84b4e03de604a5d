package com.quavivio.v2.almerex.utility;

import com.almerex.data.model.EventsDB.EventsDatabase;

import java.lang.reflect.Field;

import keystore.AndroidKeyStoreStandIn;

import org.robolectric.Robolectric;

import com.squareup.picasso.PicassoProvider;

/**
 * The application under Robolectric (it picks "Test" + the manifest's application class): the host
 * has no Android key store, so the in-memory stand-in is installed before the app starts. Each test
 * gets a new application and data directory, so the app's process-wide stores (PreferenceUtils,
 * EventsDatabase) are dropped and reopen on the new one. Robolectric does not install the manifest's
 * content providers, so Picasso's is installed here, as Android does before the application starts.
 */
public class TestAppDubai extends AppDubai {

    @Override
    public void onCreate() {
        AndroidKeyStoreStandIn.install();
        clear(PreferenceUtils.class, "sharedSettings");
        clear(EventsDatabase.class, "INSTANCE");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Called last, because the app's own startup uses the key store, the preferences and the
        // database that are reset above.
        super.onCreate();
    }

    /**
     * Works only on static fields, since null is passed as the receiver; a renamed or missing
     * field fails the application's start with an IllegalStateException instead of being skipped.
     */
    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
