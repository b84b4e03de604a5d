/*
 * Runs when the no-internet dialog asks for a recheck. While the fragment is attached and still
 * offline, it shows the dialog again through fragment.fragmentHelper, so the dialog keeps
 * returning until a connection appears. Once online or detached, it does nothing.
 */
package app.more;

import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Recheck callback that reopens the no-internet dialog while the network is still down.
 */
public final class NoInternetRetryListener implements AppUtils.recheckInternet {

    public final MoreFragment fragment;

    public NoInternetRetryListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void referesh() {
        if (fragment.getActivity() != null && !NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.noInternetDialog(fragment.getActivity(), fragment.fragmentHelper);
        }
    }
}
