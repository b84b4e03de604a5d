/*
 * Listens for the global layout passes of an activity and runs a layout check on the main thread
 * for each pass. It holds the activity only through a weak reference, so the watcher does not keep
 * a finished activity alive, and it keeps a main-looper handler for posting from other threads.
 */
package app.tracking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import belvera.CrashTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap registry = new HashMap();
    public final WeakReference activityRef;
    public final AtomicBoolean dispatched;
    public final Handler mainHandler;

    public GlobalLayoutWatcher(Activity activity) {
        this.activityRef = new WeakReference(activity);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dispatched = new AtomicBoolean(false);
    }

    public final void dispatchLayoutCheck() {
        if (CrashTracker.isReported(this)) {
            return;
        }
        try {
            androidx.activity.b_2 layoutCheckTask = new androidx.activity.b_2(this, 11);
            // Run the check directly on the main thread, otherwise post it there.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                layoutCheckTask.run();
            } else {
                this.mainHandler.post(layoutCheckTask);
            }
        } catch (Throwable th) {
            CrashTracker.reportCrash(this, th);
        }
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Every layout pass triggers a check; once CrashTracker reports this watcher, later passes
        // do nothing.
        if (CrashTracker.isReported(this)) {
            return;
        }
        try {
            dispatchLayoutCheck();
        } catch (Throwable th) {
            CrashTracker.reportCrash(this, th);
        }
    }
}
