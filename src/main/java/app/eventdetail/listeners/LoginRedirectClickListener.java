/*
 * Dialog click handler that sends the user to login: it dismisses the dialog, records the
 * favourite string under the ISFROMLOGIN preference, then opens LoginActivity for a result.
 */
package app.eventdetail.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

public final class LoginRedirectClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final EventDetailActivity activity;

    public LoginRedirectClickListener(@NonNull EventDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, activity.getString(R.string.favourite));
        // Request code 1 is what the activity's onActivityResult will receive; the call after it
        // turns off the transition animation.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
        activity.overridePendingTransition(0, 0);
    }


}
