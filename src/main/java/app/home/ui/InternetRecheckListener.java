/*
 * Rechecks connectivity when the no-internet dialog asks for a refresh, and shows that dialog
 * again if the device is still offline.
 */
package app.home.ui;

import androidx.fragment.app.FragmentActivity;

import com.quavivio.v2.almerex.utility.AppUtils;

import java.util.Objects;

import network.NetworkUtils;

public final class InternetRecheckListener implements AppUtils.recheckInternet {
    public final HomeFragment fragment;

    public InternetRecheckListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void referesh() {
        HomeFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so this throws NullPointerException rather than
        // reaching the network check.
        Objects.requireNonNull(activity);
        // When the network is back, nothing else happens here.
        if (!NetworkUtils.isNetworkAvailable(activity))
            AppUtils.noInternetDialog(fragment.getActivity(), fragment.retryListener);
    }
}
