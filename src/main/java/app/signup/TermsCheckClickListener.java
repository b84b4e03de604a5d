/*
 * Continues a social sign-in once the terms dialog is confirmed. With the checkbox ticked, it
 * dismisses the dialog, records facebook, google or twitter as the source in memory and
 * preferences, and starts that provider's flow. Unticked, it shows a long prompt and leaves the
 * dialog open.
 */
package app.signup;

import app.compat.FilterEventsTask;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.login.LoginManager;

import network.NetworkUtils;

public final class TermsCheckClickListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final String source;
    public final CheckBox checkBox;

    public TermsCheckClickListener(SignUpActivity activity, CheckBox checkBox, String source) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        if (checkBox.isChecked()) {
            activity.dialog.dismiss();
            // A source matching none of the three only dismisses the dialog.
            if (source.equals(AppUtils.SOURCE_FACEBOOK)) {
                // Only Facebook checks connectivity first, and it logs out any earlier Facebook
                // session before clicking the login button.
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    LoginManager.getInstance().logOut();
                    activity.source = "facebook";
                    // The source is saved before the flow starts, so SignUpResultObserver can
                    // report it as the sign-in method.
                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, activity.source);
                    activity.facebookLoginButton.performClick();
                } else
                    AppUtils.noInternetDialog(activity, activity.retryListener);


            } else if (source.equals(AppUtils.SOURCE_GOOGLE)) {
                activity.source = "google";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, activity.source);
                // 9001 is the request code the Google sign-in result comes back with.
                activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 9001);

            } else if (source.equals(AppUtils.SOURCE_TWITTER)) {
                activity.source = "twitter";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, activity.source);
                // Twitter sign-in is handed to FilterEventsTask along with the activity.
                new FilterEventsTask(activity).execute();

            }

        } else {

            Toast.makeText(
                    activity,
                    R.string.prompt_tc, Toast.LENGTH_LONG).show();

        }
    }


}
