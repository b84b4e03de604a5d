/*
 * Counts frame durations into histograms keyed by whole milliseconds, with one SparseIntArray slot
 * per metric, created only for slots whose bit is set in trackingFlags. addActivity attaches the
 * shared FrameMetricsListener to the activity's window, with callbacks on a static background
 * thread. removeActivity detaches it, and takeDurationBuckets hands over the collected arrays.
 * With trackingFlags fixed at 1, only slot 0 is ever created.
 */
package app.compat;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class FrameMetricsAggregator {

    public static HandlerThread handlerThread;

    public static Handler handler;

    /**
     * Slot i holds the histogram for flag bit 1 << i; unset or taken slots are null.
     */
    public SparseIntArray[] metrics = new SparseIntArray[9];

    public final ArrayList activities = new ArrayList();

    public final FrameMetricsListener listener = new FrameMetricsListener(this);

    public final int trackingFlags;

    public FrameMetricsAggregator() {
        this.trackingFlags = 1;
    }

    public static void recordDuration(SparseIntArray sparseIntArray, long durationNanos) {
        if (sparseIntArray != null) {
            // Nanoseconds rounded to the nearest millisecond bucket
            int bucket = (int) ((500000L + durationNanos) / 1000000L);
            // Example: 16,600,000 ns gives (500,000 + 16,600,000) / 1,000,000 = 17. Negative
            // durations are not counted.
            if (durationNanos >= 0) {
                sparseIntArray.put(bucket, sparseIntArray.get(bucket) + 1);
            }
        }
    }

    public final void addActivity(Activity activity) {
        // The thread and handler are static, so they are started once and shared by every
        // aggregator.
        if (handlerThread == null) {
            HandlerThread thread = new HandlerThread("FrameMetricsAggregator");
            handlerThread = thread;
            thread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        for (int i = 0; i <= 8; i++) {
            if (this.metrics[i] == null && (this.trackingFlags & (1 << i)) != 0) {
                this.metrics[i] = new SparseIntArray();
            }
        }
        activity.getWindow().addOnFrameMetricsAvailableListener(this.listener, handler);
        this.activities.add(new WeakReference(activity));
    }

    public final SparseIntArray[] removeActivity(Activity activity) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            Reference reference = (WeakReference) it.next();
            // Matching is by identity, and breaking right after the removal stops the iterator
            // from being used on the changed list.
            if (reference.get() == activity) {
                this.activities.remove(reference);
                break;
            }
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener(this.listener);
        return this.metrics;
    }

    public final SparseIntArray[] takeDurationBuckets() {
        SparseIntArray[] previous = this.metrics;
        // The new array's slots stay null until addActivity runs again, so recordDuration skips
        // frames that arrive in between.
        this.metrics = new SparseIntArray[9];
        return previous;
    }
}
