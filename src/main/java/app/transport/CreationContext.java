/*
 * Immutable bundle of the Android context with a wall clock and a monotonic clock, used when
 * creating transport backends.
 */
package app.transport;

import android.content.Context;

import time.Clock;

public final class CreationContext {
    public final Context context;

    public final Clock monotonicClock;
    public final Clock wallClock;

    public CreationContext(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
