// Stand-in for com.google.android.gms:play-services-maps (MapsInitializer): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        // Always 0 here, with no check for Google Play services.
        return 0;
    }
}
