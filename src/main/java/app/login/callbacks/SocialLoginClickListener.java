/*
 * Confirms a social login from the terms dialog. Without the box ticked it shows the prompt_tc
 * toast and stops. Otherwise it dismisses LoginActivity's conditionsDialog and starts the flow for
 * the given source: Facebook needs the network and clicks the activity's Facebook button, Google
 * launches the sign-in intent, and Twitter runs a FilterEventsTask.
 */
package app.login.callbacks;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;
import app.compat.FilterEventsTask;

/**
 * Part of {@link LoginActivity}
 *
 * Callback when a social login is confirmed from the terms dialog; proceeds only
 * once the terms check box is ticked.
 */
public final class SocialLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final CheckBox termsCheckBox;
    /**
     * Compared with AppUtils.SOURCE_FACEBOOK, SOURCE_GOOGLE and SOURCE_TWITTER; any other value
     * just closes the dialog.
     */
    public final String source;

    public SocialLoginClickListener(LoginActivity activity, CheckBox termsCheckBox, String source) {
        this.activity = activity;
        this.termsCheckBox = termsCheckBox;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        if (termsCheckBox.isChecked()) {
            activity.conditionsDialog.dismiss();
            if (source.equals(AppUtils.SOURCE_FACEBOOK)) {
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    // Clicking the activity's Facebook button in code starts that button's own
                    // login flow.
                    activity.facebookLoginButton.performClick();
                } else
                    AppUtils.noInternetDialog(activity, activity.retryListener);
            } else if (source.equals(AppUtils.SOURCE_GOOGLE)) {
                // The sign-in result comes back through the activity's onActivityResult with
                // request code 9001.
                activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 9001);
            } else if (source.equals(AppUtils.SOURCE_TWITTER)) {
                new FilterEventsTask(activity).execute();
            }
        } else {
            Toast.makeText(activity, R.string.prompt_tc, Toast.LENGTH_LONG).show();
        }
    }
}
