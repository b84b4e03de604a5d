/*
 * Creates threads through a delegate factory. Before handing each runnable to the delegate, it
 * wraps it in a g_2 built with the value 15 and this factory. It then renames the new thread from
 * the glide prefix, namePrefix and a running number.
 */
package executor;

import android.support.v4.media.g_2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threading.DefaultThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;
    public final UncaughtThrowableStrategy handler;
    public final ThreadFactory delegate;
    /**
     * Starts at 0 and is atomic, so threads created at the same time still get distinct numbers,
     * for example glide-disk-thread-0 and then glide-disk-thread-1.
     */
    public final AtomicInteger threadNumber = new AtomicInteger();

    public NamedThreadFactory(DefaultThreadFactory delegate, String namePrefix, boolean daemon) {
        this.delegate = delegate;
        this.namePrefix = namePrefix;
        // The handler is always DEFAULT, because the constructor takes no strategy.
        this.handler = UncaughtThrowableStrategy.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        g_2 prettyRunnable = new
            g_2(15,this,runnable);

        Thread result = this.delegate.newThread(prettyRunnable);

        result.setName("glide-" + namePrefix + "-thread-"
                + threadNumber.getAndIncrement());

        return result;
    }
}
