/*
 * Closes the login prompt and opens the login screen, noting that the user came from a favourite
 * action.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

public final class LoginPromptListener implements View.OnClickListener {

    public final DiscoverFragment fragment;
    public final Dialog dialog;

    public LoginPromptListener(DiscoverFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The favourite string stored in ISFROMLOGIN records where login started.
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, fragment.getString(R.string.favourite));
        Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
        // The result returns to this fragment's onActivityResult with request code 1; passing 0, 0
        // next turns off the switch animation.
        fragment.startActivityForResult(loginIntent, 1);
        fragment.getActivity().overridePendingTransition(0, 0);


    }
}
