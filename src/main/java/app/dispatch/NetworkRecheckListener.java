/*
 * Re-checks connectivity for the edit-profile screen whenever referesh is called: if the network
 * is still unavailable it shows the no-internet dialog again with the activity's
 * noInternetListener, and otherwise it does nothing.
 */
package app.dispatch;

import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

public final class NetworkRecheckListener implements AppUtils.recheckInternet {
    public final EditProfileActivity activity;

    public NetworkRecheckListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void referesh() {
        if (!NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            AppUtils.noInternetDialog(this.activity, this.activity.noInternetListener);
        }
    }
}
