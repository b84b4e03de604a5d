/*
 * Rechecks connectivity for the discover screen and, while still offline, reopens the no-internet
 * dialog with the fragment's listener so the check can run again.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class InternetRecheckListener implements AppUtils.recheckInternet {

    public final DiscoverFragment fragment;

    public InternetRecheckListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.noInternetDialog(fragment.getActivity(), fragment.internetRecheckListener);
        }
    }
}
