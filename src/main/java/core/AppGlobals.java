/*
 * Static holder with a private constructor; appContext stays null until it is assigned.
 */
package core;

import android.content.Context;

/**
 * Process-wide globals: appContext is the application context that AppDubai sets in onCreate.
 */
public final class AppGlobals {

    public static Context appContext;

    private AppGlobals() {
    }
}
