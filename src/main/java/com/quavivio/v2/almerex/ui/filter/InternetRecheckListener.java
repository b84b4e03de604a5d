/*
 * Rechecks connectivity when the no-internet dialog asks for a refresh. If the network is still
 * down it shows the dialog again with the activity's own callback; otherwise it does nothing.
 */
package com.quavivio.v2.almerex.ui.filter;

import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class InternetRecheckListener implements AppUtils.recheckInternet {
    public final FilterActivity activity;

    public InternetRecheckListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            AppUtils.noInternetDialog(this.activity, this.activity.noInternetCallback);
        }
    }
}
