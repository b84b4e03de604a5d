/*
 * Tracks which objects have crashed in a weakly keyed set. When enabled, it saves each reported
 * throwable as CrashShield instrument data through the Facebook SDK.
 */
package belvera;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import provider.AppContextProvider;
import com.facebook.FacebookSdk;

import checks.NullChecks;

import com.facebook.internal.instrument.InstrumentData;

import com.facebook.internal.instrument.InstrumentData.Builder;

public abstract class CrashTracker {
    public static final Set reportedObjects;
    /**
     * Starts false, so reportCrash ignores every call until the flag is set.
     */
    public static boolean enabled;

    static {
        // Weak keys let tracked objects be garbage collected, and the set is not synchronised.
        reportedObjects = Collections.newSetFromMap(new WeakHashMap());
    }

    public static final boolean isReported(Object o) {
        NullChecks.checkNotNullParameter(o, "o");
        return reportedObjects.contains(o);
    }

    // Marks the object as crashed and reports the throwable when reporting is available
    public static final void reportCrash(Object o, Throwable e) {
        NullChecks.checkNotNullParameter(o, "o");
        if (!enabled) {
            return;
        }
        // The object is marked before the auto-logging check, so isReported becomes true even when
        // no data is saved.
        reportedObjects.add(o);
        AppContextProvider provider = AppContextProvider.INSTANCE;
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            NullChecks.checkNotNull(e);
            Builder.build(e, InstrumentData.Type.CrashShield).save();
        }
    }
}
