/*
 * Keeps one process-wide Context in a static field and creates, on first request, a single cached
 * thread pool that all callers share. init must run before getContext, getAppContext or
 * getIdentifier return anything usable; the executor needs no setup.
 */
package provider;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holder of the application context (set by AppDubai and init) and a shared background executor.
 */
public final class AppContextProvider {

    public static final AppContextProvider INSTANCE = new AppContextProvider();

    private static Context context;
    private static Executor executor;

    private AppContextProvider() {
    }

    public static synchronized void init(Context ctx) {
        // Prefers the application context, so that a passed Activity is not held for the life of
        // the process. It falls back to ctx itself when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Synchronized so that two first calls at once still create only one pool.
     */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /** The application id (package name). */
    public static String getIdentifier() {
        return context.getPackageName();
    }

    /** Nothing to enable here: the app logs no SDK domains of its own. */
    public static void enableDomain(Object domain) {
    }
}
