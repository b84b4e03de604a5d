/*
 * Presents a ThreadPoolExecutor as a plain ExecutorService by forwarding each method unchanged to
 * it, toString included. Submission, shutdown and termination state therefore all belong to the
 * single wrapped pool.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorServiceWrapper implements ExecutorService {

    /**
     * Ten seconds expressed in milliseconds, which is 10000.
     */
    public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Static and volatile, so one value is shared by every instance, and a write from one thread
     * is visible to the others.
     */
    public static volatile int bestThreadCount;

    /**
     * Typed as ExecutorService, although the constructor accepts only a ThreadPoolExecutor.
     */
    public final ExecutorService delegate;

    public ExecutorServiceWrapper(ThreadPoolExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, timeUnit);
    }

    @Override
    public void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }

    /**
     * The raw Collection and List types leave element types unchecked at compile time. The
     * delegate treats each element as a Callable, and any other element fails at run time.
     */
    @Override
    public List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override
    public Object invokeAny(Collection collection) throws
            InterruptedException, ExecutionException {
        // Returns the result of one task that finished without an exception, and cancels the tasks
        // that have not completed.
        return this.delegate.invokeAny(collection);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The returned Future's get gives null once the runnable completes.
        return this.delegate.submit(runnable);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection,
                                         long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Tasks still running when the timeout passes are cancelled, and their Futures report that
        // cancellation.
        return
                this.delegate.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public Object invokeAny(Collection collection, long timeout,
                                TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public <T> Future<T> submit(Runnable runnable, T t) {
        // The returned Future's get gives the supplied t once the runnable completes.
        return this.delegate.submit(runnable, t);
    }

    @Override
    public Future submit(Callable runnable) {
        return this.delegate.submit(runnable);
    }
}
