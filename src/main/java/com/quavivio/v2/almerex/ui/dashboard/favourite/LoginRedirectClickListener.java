/*
 * Dismisses the favourites sign-in prompt and opens the login screen for a result, using request
 * code 1. Before that, it stores the favourites screen as where login was started.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

public final class LoginRedirectClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;
    public final Dialog dialog;

    public LoginRedirectClickListener(FavouriteFragment favouriteFragment, Dialog dialog) {
        this.fragment = favouriteFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the login screen starts, so it is not left open behind
        // it.
        this.dialog.dismiss();
        PreferenceUtils instance = PreferenceUtils.sharedInstance();
        String prefs = PreferenceUtils.PREFS.ISFROMLOGIN;
        FavouriteFragment favouriteFragment = this.fragment;
        // The favourite string is stored as the source marker for the login flow.
        instance.putString(prefs, favouriteFragment.getString(R.string.favourite));
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), LoginActivity.class), 1);
        // Passing zero for both animations turns off the transition into the login screen.
        this.fragment.getActivity().overridePendingTransition(0, 0);
    }
}
