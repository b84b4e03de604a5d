/*
 * One class serving three roles, picked by constructor and kind, with its object fields read
 * differently in each role. schedule wraps the stored Runnable or Callable and hands it to the
 * executor's scheduledExecutor after the stored delay. execute, built from Dependencies, bumps the
 * attempt count of a batch of events in the store and records when the transport may next be
 * tried. storeEvent forwards the fields to a StoreWriter obtained from a provider handle.
 */
package scheduling;

import com.google.crypto.tink.shaded.protobuf.m1_2;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import common.CallableTask;
import concurrent.RunnableTask;
import concurrent.Schedulable;
import concurrent.SchedulingExecutor;
import inject.Provider;
import inject.ProviderHandle;
import logging.StoreProvider;
import logging.StoreWriter;
import model.Payload;
import sql.SqlQuery;
import store.EventStore;
import store.NextAttemptRecord;
import sync.Task2;
import time.MonotonicClock;
import transport.TransportContext;

public final class EventRetryTask implements Task2, Schedulable, Provider {

  public final int kind;
  /**
   * Field meanings depend on role. For schedule they are the SchedulingExecutor, the Runnable or
   * Callable, and the TimeUnit. For execute they are the Dependencies, the event Iterable and the
   * TransportContext. For storeEvent they are the transport name, the endpoint and the Payload.
   */
  public final Object scheduler;
  public final Object events;
  /**
   * schedule reads this amount in the TimeUnit held in callback, execute adds it to the clock
   * reading, and storeEvent passes it on as the backoff time.
   */
  public final long delayMillis;
  public final Object callback;

  public EventRetryTask(Object scheduler, Object events,
                        long delayMillis, Object callback, int kind) {
    this.kind = kind;
    this.scheduler = scheduler;
    this.events = events;
    this.delayMillis = delayMillis;
    this.callback = callback;
  }

  /**
   * Sets kind to 0, and the field roles match what execute casts them to.
   */
  public EventRetryTask(Dependencies dependencies, Iterable events, TransportContext callback, long delayMillis) {
    kind = 0;
    this.scheduler = dependencies;
    this.events = events;
    this.callback = callback;
    this.delayMillis = delayMillis;
  }

  @Override
  public final ScheduledFuture schedule(m1_2 completer) {

    // kind 1 runs a Callable through a CallableTask, and every other kind runs a Runnable through
    // a RunnableTask; both wrappers also receive the executor and the completer.
    switch (kind) {
      case 1:
        SchedulingExecutor schedulingExecutor = (SchedulingExecutor) scheduler;
        Callable callable = (Callable) events;
        TimeUnit timeUnit = (TimeUnit) callback;
        CallableTask worker = new CallableTask(schedulingExecutor, callable, completer, 1);
        return schedulingExecutor.scheduledExecutor.schedule(worker, delayMillis, timeUnit);
      default: {
        SchedulingExecutor schedulingExecutor2 = (SchedulingExecutor) scheduler;
        Runnable runnable = (Runnable) events;
        TimeUnit timeUnit2 = (TimeUnit) callback;
        RunnableTask wrapper = new RunnableTask(schedulingExecutor2, runnable, completer, 2);
        return schedulingExecutor2.scheduledExecutor.schedule(wrapper, delayMillis, timeUnit2);
      }
    }
  }

  @Override
  public final Object execute() {
    final Dependencies dependencies = (Dependencies) this.scheduler;
    Iterable iterable = (Iterable) this.events;
    TransportContext transportContext = (TransportContext) this.callback;
    EventStore eventStore = (EventStore) dependencies.databaseHelper;
    Iterator iterator = iterable.iterator();
    // With no events the counter update is skipped, but the next-attempt time below is still
    // recorded.
    if (iterator.hasNext()) {
      String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ";
      StringBuilder sb = new StringBuilder(sql);
      String string = EventStore.toIdList(iterable);
      sb.append(string);
      String sql2 = sb.toString();
      // Counts, per transport, the events that have reached 16 attempts. Both statements go to one
      // SqlQuery, which is run inside the store's transaction.
      String sql3 = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name";
      eventStore.inTransaction(new SqlQuery(eventStore, sql2, sql3, 2));
    }
    // For example, a clock reading of 5_000 with delayMillis 30_000 stores 35_000 as the
    // transport's next call time.
    long nextCallTime = ((MonotonicClock) dependencies.clock).getTime() + this.delayMillis;
    eventStore.inTransaction(new NextAttemptRecord(nextCallTime, transportContext));
    return null;
  }

  @Override
  public final void storeEvent(final ProviderHandle providerHandle) {
    // These casts assume the first constructor was given a String name, a String endpoint and a
    // Payload.
    final String transportName = ((String)this.scheduler);
    final String endpoint = ((String)this.events);
    final long backOffTime = this.delayMillis;
    final Payload payload = ((Payload)this.callback);
    ((StoreWriter)((StoreProvider)providerHandle.get())).write(transportName, endpoint, backOffTime, payload);
  }
}
