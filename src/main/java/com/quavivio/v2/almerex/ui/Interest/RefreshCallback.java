/*
 * Retry action for the interest screen's no-internet dialog. When the device is online it reloads
 * the tags; when offline it reopens the dialog with this same listener, so Retry keeps checking
 * until a connection appears.
 */
package com.quavivio.v2.almerex.ui.Interest;

import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Carries the interest screen to its holders (the adapter's tag) and retries the tag load from
 * the no-internet dialog.
 */
public final class RefreshCallback implements AppUtils.recheckInternet {

    public final Object target;

    public RefreshCallback(Object target) {
        this.target = target;
    }

    @Override
    public void referesh() {
        // The cast throws if target is not an IntrestActivity.
        IntrestActivity activity = (IntrestActivity) target;
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.loadTags();
        } else {
            AppUtils.noInternetDialog(activity, this);
        }
    }
}
