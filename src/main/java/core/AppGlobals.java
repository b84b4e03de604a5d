package core;

import android.content.Context;

/**
 * Process-wide globals; toolLayout is the application context that AppDubai sets in onCreate.
 */
public final class AppGlobals {

    public static Context toolLayout;

    private AppGlobals() {
    }
}
