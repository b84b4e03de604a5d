/*
 * Makes one delivery attempt for a transport. After a guarded store step it checks connectivity
 * and, when online, delivers at the current attempt number. When offline, or when the store raises
 * DataStoreException, it schedules the same transport again at the next attempt number. The
 * onFailure runnable runs at the end in every case.
 */
package scheduling;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.compat.DelegatingRunnable;
import misc.ValueHolder;
import store.EventStore;
import sync.DataStoreException;
import transport.TransportContext;

public final class RetryTask implements Runnable {
    public final Dependencies dependencies;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable onFailure;

    public RetryTask(Dependencies dependencies, TransportContext transportContext, int attempt, Runnable onFailure) {
        this.dependencies = dependencies;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        TransportContext pendingSendContext = transportContext;
        int backendAttempt = attempt;
        Runnable callback = onFailure;
        Dependencies dependencies = this.dependencies;
        Scheduler scheduler = dependencies.scheduler;
        EventStore store = (EventStore) dependencies.guard;

        // A DataStoreException from the guarded step, the offline path or delivery reschedules
        // with attempt + 1; for example, attempt 2 becomes 3.
        try {
            store.runGuarded(new DelegatingRunnable(dependencies.databaseHelper, 5));
            // "connectivity" is the platform's connectivity service name; a null active network
            // counts as offline, just like a disconnected one.
            ConnectivityManager cm = (ConnectivityManager) dependencies.context.getSystemService("connectivity");
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                // No connectivity: reschedule the next attempt inside a transaction
                SQLiteDatabase db = store.getDatabase();
                store.withRetry(new DelegatingRunnable(db, 10), new ValueHolder(22));

                // The success mark comes only after schedule returns, and the finally ends the
                // transaction either way. If schedule throws, the transaction ends unmarked and
                // SQLite rolls it back.
                try {
                    ((SchedulerImpl) scheduler).schedule(pendingSendContext, backendAttempt + 1, false);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                // When online, the attempt number is passed through unchanged.
                dependencies.deliver(pendingSendContext, backendAttempt);
            }
        } catch (DataStoreException ex) {
            ((SchedulerImpl) scheduler).schedule(pendingSendContext, backendAttempt + 1, false);
        } finally {
            // Runs after success, after rescheduling, or after any thrown exception, so the caller
            // is always called back.
            callback.run();
        }

    }
}
