/*
 * Sends the user to the login screen from the home screen's login prompt dialog. It flags the
 * login as started from favourites before launching LoginActivity.
 */
package app.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

public final class LoginClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;

    public LoginClickListener(HomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // ISFROMLOGIN holds the localized "favourite" string, which marks where the login was
        // launched from.
        PreferenceUtils.sharedInstance().putString(PREFS.ISFROMLOGIN, this.fragment.getString(R.string.favourite));
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        // Request code 1 is what the fragment's onActivityResult will receive when login returns.
        this.fragment.startActivityForResult(intent, 1);
        // Passing 0 for both animations switches off the transition into the login screen.
        this.fragment.getActivity().overridePendingTransition(0, 0);
    }

}
