/*
 * Receives the billing service binder when a bind succeeds and stores a wrapped interface for it
 * in the shared BillingConnectionState.billingService field. The wrapping goes through
 * InAppBillingProxy by class and method name, so the Stub class is never referenced directly.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import belvera.CrashTracker;

import provider.AppContextProvider;

import checks.NullChecks;

public final class BillingServiceConnection implements ServiceConnection {
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        NullChecks.checkNotNull(componentName, "name");
        NullChecks.checkNotNull(iBinder, "service");
        AtomicBoolean atomicBoolean = BillingConnectionState.connectionFlag;
        Class<InAppBillingProxy> cls = InAppBillingProxy.class;
        InAppBillingProxy inAppBillingProxy = InAppBillingProxy.instance;
        Context appContext = AppContextProvider.getAppContext();
        Object obj = null;
        // The call is skipped once CrashTracker has a report for InAppBillingProxy, and a throw is
        // reported rather than rethrown; either way obj stays null.
        if (!CrashTracker.isReported(cls)) {
            try {
                obj = InAppBillingProxy.instance.invokeMethod(appContext, "com.android.vending.billing.IInAppBillingService$Stub", "asInterface", null, new Object[]{iBinder});
            } catch (Throwable th) {
                CrashTracker.reportCrash(cls, th);
            }
        }
        // Written unconditionally, so a skipped or failed wrap clears any earlier service to null.
        BillingConnectionState.billingService = obj;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        NullChecks.checkNotNull(componentName, "name");
    }
}
