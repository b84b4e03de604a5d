/*
 * Runs when the user rechecks the connection from the favourites screen. If the device is still
 * offline, the no-internet dialog reopens with the fragment's retry callback; if online, nothing
 * happens here.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class InternetRecheckListener implements AppUtils.recheckInternet {
    public final FavouriteFragment fragment;

    public InternetRecheckListener(FavouriteFragment favouriteFragment) {
        this.fragment = favouriteFragment;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            AppUtils.noInternetDialog(this.fragment.getActivity(), this.fragment.retryCallback);
        }
    }
}
