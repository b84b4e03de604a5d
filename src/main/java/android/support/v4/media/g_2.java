/*
 * Runs one of many small, mostly unrelated tasks picked by the integer tag in field a, so that a
 * single Runnable type can be posted to handlers, executors and UI threads. Fields c and b carry
 * that task's inputs: usually c is the object acted on and b the value handed to it. The branches
 * cover showing an overflow-menu popup, delivering tab and loader callbacks, stopping an activity
 * through reflection, several steps of running and finishing background work, wrapping a Runnable
 * in thread settings, refreshing a login button, completing future callbacks, raising a backoff
 * value and draining a dispatcher queue. Branch 18 builds a branch-17 instance with itself as c
 * and posts it to the UI thread.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.Worker;

import app.home.ui.HomeFragment;

import com.facebook.login.widget.LoginButton;
import com.google.firebase.auth.FirebaseAuth;

import j2.q_2;
import j2.s_2;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import k.a0_2;
import k.n_2;
import k.p_2;

import k2.i0_2;
import k2.j0_2;
import k2.k0_2;

import p5.c0_2;
import p5.e0_2;

import s2.t_2;

import sd.r_2;

import t2.o_2;
import t2.u_2;
import t2.v_2;

import we.e1_2;

/** Runnable whose work is selected by {@link #a}; {@link #c} and {@link #b} hold that task's inputs. */
public final class g_2 implements Runnable {
    /**
     * Branch selector read by run() and toString(); any tag without its own case, such as 3 or 4,
     * falls to the default queue-draining loop.
     */
    public final int a;
    public final Object c;
    /**
     * Not final because the default branch overwrites it with each next task it drains.
     */
    public Object b;

    /**
     * Both constructors fill the same three fields; only the parameter order differs.
     */
    public g_2(int kind, Object target, Object payload) {
        a = kind;
        c = target;
        b = payload;
    }

    public g_2(Object payload, Object target, int kind) {
        a = kind;
        b = payload;
        c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (a) {
            case 0:
                if (!k_2.b) {
                    a3.c_2.y(c);
                    throw null;
                }
                Objects.toString((ComponentName) b);
                toString();
                a3.c_2.y(c);
                throw null;
            // Notifies the menu's callback first, then shows the popup only while the anchor view
            // is attached to a window (non-null window token); field C is cleared on every path,
            // including when the view is detached.
            case 1: {
                androidx.appcompat.widget.l_2 presenter = (androidx.appcompat.widget.l_2) c;
                p_2 menu = presenter.c;
                if (menu != null) {
                    n_2 callback = menu.e;
                    if (callback != null) {
                        callback.q(menu);
                    }
                }
                View menuView = (View) presenter.o;
                if (menuView != null && menuView.getWindowToken() != null) {
                    a0_2 popup = (androidx.appcompat.widget.g_2) b;
                    // A popup that is already showing is only recorded; one that is not showing is
                    // shown at offset (0, 0) and recorded only if its f is set.
                    if (!popup.b()) {
                        if (popup.f != null) {
                            popup.d(0, 0, false, false);
                            presenter.A = (androidx.appcompat.widget.g_2) b;
                        }
                    } else {
                        presenter.A = (androidx.appcompat.widget.g_2) b;
                    }
                }
                presenter.C = null;
                return;
            }
            // A RemoteException from the remote callback is logged and swallowed, so the caller
            // never sees it.
            case 2: {
                eb.c_2 callback = ((o.e_2) c).c;
                Bundle bundle = (Bundle) b;
                callback.getClass();
                try {
                    ((o.k_2) callback.b).a.f(bundle);
                    return;
                } catch (RemoteException e) {
                    Log.e("CustomTabsSessionToken", "RemoteException during ICustomTabsCallback transaction");
                    return;
                }
            }
            // Uses the three-argument reflective method when it was found, otherwise the
            // two-argument one; both get the target c invoked on b with FALSE.
            case 5:
                try {
                    Method method = a0.g_2.b;
                    if (method != null) {
                        method.invoke(b, c, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        a0.g_2.c.invoke(b, c, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e) {
                    // Only an exception whose class is exactly RuntimeException and whose message
                    // starts with "Unable to stop" is rethrown; subclasses, null messages or other
                    // text are dropped silently, and any other Throwable is logged.
                    if (e.getClass() != RuntimeException.class) {
                        return;
                    }
                    if (e.getMessage() == null) {
                        return;
                    }
                    if (!e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    return;
                }
            // Dispatches either the cancelled or the completed callback depending on the cancel
            // flag, and both paths leave the task's b at 3.
            case 6: {
                n1.a_2 loaderTask = (n1.a_2) c;
                Object data = b;
                int state;
                if (loaderTask.c.get()) {
                    loaderTask.f.dispatchOnCancelled(loaderTask, data);
                    state = 3;
                } else {
                    loaderTask.f.dispatchOnLoadComplete(loaderTask, data);
                    state = 3;
                }
                loaderTask.b = state;
                return;
            }
            // This branch always ends in the IllegalStateException, which is caught and passed to
            // the future in b through k, failing that future instead of the calling thread.
            case 7:
                try {
                    ((Worker) c).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable t) {
                    ((u2.j_2) b).k(t);
                    return;
                }
            // Skipped when w already holds a u2.a_2 instance; otherwise waits on b, then sets w
            // from d.d(), and any error while waiting or starting is stored in w via k.
            case 8:
                if (!(((k0_2) c).w.a instanceof u2.a_2)) {
                    try {
                        ((t7.m_2) b).get();
                        s_2.d().a(k0_2.y, "Starting work for " + ((k0_2) c).c.c);
                        ((k0_2) c).w.l(((k0_2) c).d.d());
                    } catch (Throwable t) {
                        ((k0_2) c).w.k(t);
                    }
                }
                return;
            // A null result is logged and f stays unset; a cancellation is logged at info level
            // only when the logger's threshold a is 4 or lower; interrupts and execution failures
            // are logged as errors.
            case 9: {
                k0_2 wrapper = (k0_2) c;
                try {
                    Exception error;
                    try {
                        q_2 result = (q_2) wrapper.w.get();
                        if (result == null) {
                            s_2.d().b(k0_2.y, wrapper.c.c + " returned a null result. Treating it as a failure.");
                            return;
                        }
                        s_2.d().a(k0_2.y, wrapper.c.c + " returned a " + result + ".");
                        wrapper.f = result;
                        return;
                    } catch (CancellationException e) {
                        s_2 logger = s_2.d();
                        String tag = k0_2.y;
                        String message = ((String) b) + " was cancelled";
                        // 4 is the android.util.Log.INFO level
                        if (logger.a <= 4) {
                            Log.i(tag, message, e);
                        }
                        return;
                    } catch (InterruptedException e) {
                        error = e;
                    } catch (ExecutionException e) {
                        error = e;
                    }
                    s_2.d().c(k0_2.y, ((String) b) + " failed because it threw an exception/error", error);
                } finally {
                    // Runs on every exit, including the early returns above.
                    wrapper.c();
                }
                return;
            }
            case 10:
                s_2.d().a(l2.a_2.e, "Scheduling work " + ((t_2) b).a);
                ((l2.a_2) c).a.c((t_2) b);
                return;
            // The work spec is looked up under the processor's lock k and released before the
            // tracker's lock c is taken, so the two locks are never held together.
            case 11: {
                k2.q_2 processor = ((r2.c_2) c).a.f;
                String workSpecId = (String) b;
                t_2 workSpec = null;
                synchronized (processor.k) {
                    k0_2 wrapper = processor.c(workSpecId);
                    if (wrapper != null) {
                        workSpec = wrapper.c;
                    }
                }
                // Only specs whose b() is true are tracked; the spec and its new job go into maps
                // f and n under the same key from i0_2.f.
                if (workSpec != null && workSpec.b()) {
                    synchronized (((r2.c_2) c).c) {
                        ((r2.c_2) c).f.put(i0_2.f(workSpec), workSpec);
                        r2.c_2 tracker = (r2.c_2) c;
                        e1_2 job = o2.j_2.a(tracker.o, workSpec, tracker.b.b, tracker);
                        ((r2.c_2) c).n.put(i0_2.f(workSpec), job);
                    }
                }
                return;
            }
            // The finally block runs executor.a() under executor.d even when the task throws; the
            // exception still propagates.
            case 12:
                try {
                    ((Runnable) c).run();
                    return;
                } finally {
                    o_2 executor = (o_2) b;
                    synchronized (executor.d) {
                        executor.a();
                    }
                }
            // Does nothing if the task's future already holds a u2.a_2 instance; a missing
            // ForegroundInfo is turned into a failure of that future.
            case 13:
                if (((t2.t_2) c).a.a instanceof u2.a_2) {
                    return;
                }
                try {
                    j2.i_2 foregroundInfo = (j2.i_2) ((u2.j_2) b).get();
                    if (foregroundInfo == null) {
                        throw new IllegalStateException("Worker was marked important (" + ((t2.t_2) c).c.c
                                + ") but did not provide ForegroundInfo");
                    }
                    s_2.d().a(t2.t_2.n, "Updating notification for " + ((t2.t_2) c).c.c);
                    t2.t_2 task = (t2.t_2) c;
                    u2.j_2 future = task.a;
                    j2.j_2 updater = task.e;
                    Context context = task.b;
                    UUID id = task.d.b.a;
                    v_2 foregroundUpdater = (v_2) updater;
                    foregroundUpdater.getClass();
                    // The notification update runs asynchronously on the updater's executor; l
                    // ties the task's future to updateFuture, so the task finishes when the update
                    // does.
                    u2.j_2 updateFuture = new u2.j_2();
                    u_2 update = new u_2(foregroundUpdater, updateFuture, id, foregroundInfo, context, 0);
                    foregroundUpdater.a.a(update);
                    future.l(updateFuture);
                } catch (Throwable t) {
                    ((t2.t_2) c).a.k(t);
                }
                return;
            case 14:
                // 10 is Android's background thread priority, lowering this thread before running
                // b.
                android.os.Process.setThreadPriority(10);
                ((Runnable) b).run();
                return;
            // When flag d is set, any network access on this thread kills the process; a throw
            // from b goes to c.n instead of propagating.
            case 15: {
                f3.b_2 threadFactory = (f3.b_2) c;
                if (threadFactory.d) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) b).run();
                    return;
                } catch (Throwable t) {
                    threadFactory.c.n(t);
                    return;
                }
            }
            case 16: {
                Fragment fragment = (Fragment) b;
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).loadNearByEvents();
                    return;
                }
                return;
            }
            // Built by branch 18 with that instance as c, so the login button is read as c's own
            // c. Visibility 0 is View.VISIBLE, so a hidden button is never updated even when
            // settings.c is true.
            case 17:
                if (!u5.a_2.b(this)) {
                    try {
                        LoginButton loginButton = (LoginButton) ((g_2) c).c;
                        c0_2 settings = (c0_2) b;
                        int ignored = LoginButton.H;
                        loginButton.getClass();
                        if (!u5.a_2.b(loginButton)) {
                            try {
                                if (settings != null && settings.c && loginButton.getVisibility() == 0) {
                                    loginButton.g(settings.b);
                                }
                            } catch (Throwable t) {
                                u5.a_2.a(loginButton, t);
                            }
                        }
                    } catch (Throwable t) {
                        u5.a_2.a(this, t);
                    }
                }
                return;
            // Fetches settings for the string b on the current thread, then hands them to the UI
            // thread as a branch-17 task; failures go to u5.a_2.a.
            case 18:
                if (!u5.a_2.b(this)) {
                    try {
                        c0_2 settings = e0_2.f((String) b, false);
                        w4.o_2 loginButton = (LoginButton) c;
                        int ignored = LoginButton.H;
                        loginButton.getActivity().runOnUiThread(new g_2(17, this, settings));
                    } catch (Throwable t) {
                        u5.a_2.a(this, t);
                    }
                }
                return;
            // An ExecutionException is unwrapped to its cause before onFailure, while
            // RuntimeException and Error are passed as they are. onSuccess is called outside the
            // try, so an exception it throws reaches the caller.
            case 19: {
                t7.l_2 callback = (t7.l_2) c;
                Future future = (Future) b;
                if (future instanceof u7.a_2) {
                    ((u7.a_2) future).getClass();
                }
                Object value;
                Throwable failure;
                try {
                    value = jc.a_2.f((Future) b);
                } catch (ExecutionException e) {
                    failure = e.getCause();
                    callback.onFailure(failure);
                    return;
                } catch (RuntimeException | Error e) {
                    failure = e;
                    callback.onFailure(failure);
                    return;
                }
                callback.onSuccess(value);
                return;
            }
            case 20: {
                FirebaseAuth firebaseAuth = (FirebaseAuth) b;
                Iterator iterator = firebaseAuth.c.iterator();
                if (iterator.hasNext()) {
                    a3.c_2.y(iterator.next());
                    throw null;
                }
                Iterator iterator2 = firebaseAuth.b.iterator();
                if (iterator2.hasNext()) {
                    a3.c_2.y(iterator2.next());
                    throw null;
                }
                return;
            }
            case 21:
                b9.s_2.a((b9.s_2) c, (j0_2) b);
                return;
            case 22:
                a3.c_2.y(b);
                throw null;
            // Branches 23 and 25 always fail with an AssertionError naming the message's what
            // code; branch 24 rethrows b wrapped in a RuntimeException.
            case 23: {
                int what = ((Message) b).what;
                StringBuilder sb = new StringBuilder();
                sb.append("Unknown handler message received: ");
                sb.append(what);
                throw new AssertionError(sb.toString());
            }
            case 24:
                throw new RuntimeException((Exception) b);
            case 25: {
                StringBuilder sb = new StringBuilder();
                sb.append("Unhandled stats message.");
                sb.append(((Message) b).what);
                throw new AssertionError(sb.toString());
            }
            // Doubles the captured value, e.g. 5 becomes 10; if doubling overflows to a negative
            // number, max keeps the old value. The compare-and-set succeeds only if the shared
            // value is still the one captured, so when another update got there first nothing is
            // changed or logged.
            case 26: {
                uc.m_2 update = (uc.m_2) b;
                long current = update.a;
                long max = Math.max(2L * current, current);
                uc.n_2 backoff = update.b;
                if (backoff.b.compareAndSet(current, max)) {
                    Logger logger = uc.n_2.c;
                    logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{backoff.a, max});
                    return;
                }
                return;
            }
            case 27: {
                dd.k_2 handler = (dd.k_2) c;
                dd.j_2 event = (dd.j_2) b;
                ((dd.h_2) handler).d(event);
                return;
            }
            case 28:
                ((r_2) b).getClass();
                ((sd.s_2) c).getClass();
                throw null;
            // Runs b, reports any throw to the handler, then fetches the next task into b and
            // repeats until u0 returns null. From the sixteenth task on, it keeps going only while
            // c.t0() is false; once it is true the loop stops with the next task still in b.
            // Example: with 20 queued and t0 true, 16 run here and this object is re-dispatched
            // holding the 17th.
            default: {
                bf.i_2 dispatcher;
                int count = 0;
                do {
                    try {
                        ((Runnable) b).run();
                    } catch (Throwable t) {
                        com.bumptech.glide.d_2.u(de.m_2.a, t);
                    }
                    dispatcher = (bf.i_2) c;
                    AtomicIntegerFieldUpdater runningWorkers = bf.i_2.o;
                    Runnable next = dispatcher.u0();
                    if (next == null) {
                        return;
                    }
                    b = next;
                } while (++count < 16 || !dispatcher.c.t0());
                // give other work a chance to run after 16 tasks in a row
                dispatcher.c.a0(dispatcher, this);
                return;
            }
        }
    }

    /**
     * Only branch 19 builds a custom description, adding the callback c as a new entry at the tail
     * of the helper's chain; every other tag uses Object's default.
     */
    @Override
    public final String toString() {
        switch (this.a) {
            case 19: {
                p7.g_2 helper = jc.a_2.p(this);
                t7.l_2 callback = (t7.l_2) this.c;
                android.support.v4.media.session.m_2 holder = new android.support.v4.media.session.m_2();
                helper.c.d = holder;
                helper.c = holder;
                holder.c = callback;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }
}
