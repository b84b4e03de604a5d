/*
 * Drives the login screen from each LoginResult it receives. It first hides progress, then acts on
 * the first field set: an error is shown as a toast, tokens are saved and the user profile
 * fetched, a user is saved and interests fetched, and a new user is sent to IntrestActivity. A
 * result with none of these is treated as a completed login and returns to the screen that opened
 * login. The token and user branches start the next view model request instead of leaving the
 * screen.
 */
package app.login.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;

/**
 * Part of {@link LoginActivity}
 * <p>
 * Observer to On login action is initiated. Callback whenever result from
 * login service is published.
 */
public final class LoginResultObserver implements Observer {
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // A null value is ignored before anything else, so progress stays as it was.
        LoginResult loginResult = (LoginResult) o;
        if (loginResult == null) {
            return;
        }
        // Progress is hidden for every non-null result, including the ones that go on to start
        // another request.
        activity.showProgress(false);
        if (loginResult.error != null) {
            // No toast is shown once the activity is finishing.
            if (!activity.isFinishing()) {
                if (loginResult.error instanceof String) {
                    Toast.makeText(activity.getApplicationContext(), (String) loginResult.error, Toast.LENGTH_SHORT).show();
                } else {
                    // Any error that is not a String is cast to Integer and used as a string
                    // resource id.
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(((Integer) loginResult.error)), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (loginResult.accessToken != null) {
            // Both tokens are stored before fetchUserProfile is called.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ACCESS_TOKEN, loginResult.accessToken);
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.REFRESH_TOKEN, loginResult.refreshToken);
            activity.viewModel.fetchUserProfile();
        } else if (loginResult.user != null) {
            // The user is written as JSON and read back, so activity.userModel becomes a copy
            // parsed from the saved preference; if the read returns null, the previous userModel
            // stays.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, new GsonBuilder().create().toJson(loginResult.user));
            String userString = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            if (userString != null) {
                activity.userModel = new GsonBuilder().create().fromJson(userString, UserModel.class);
            }
            activity. viewModel.fetchUserInterests();
        } else if (loginResult.newUser) {
            // Needs activity.userModel to be set already, as the user branch does. It is marked
            // new and saved back as JSON.
            activity.userModel.setNewUser(true);
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, new GsonBuilder().create().toJson(activity.userModel));
            Bundle bnd = new Bundle();
            // An empty loginSource labels the event as e-mail address sign-up; otherwise the
            // stored SOURCE preference, such as facebook or twitter, is used.
            if(activity.loginSource.equals("")) {
                bnd.putString("method", "e-mail address");
            }
            else
                bnd.putString("method", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.SOURCE));
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent(FirebaseAnalytics.Event.SIGN_UP, bnd);
            }

            Intent intent = new Intent(activity, IntrestActivity.class);
            // NEW_TASK with CLEAR_TASK starts the interests screen in a fresh task, and
            // finishAffinity then ends this task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity. finishAffinity();
        } else {
            Bundle bnd = new Bundle();
            // Same method label as the sign-up branch, here attached to the LOGIN event.
            if(activity.loginSource.equals(""))
            {
                bnd.putString("method", "e-mail address");
            }
            else
                bnd.putString("method", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.SOURCE));
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent(FirebaseAnalytics.Event.LOGIN, bnd);
            }
            // fromScreen, matched against string resources, decides where a returning user goes.
            // From the more screen, result -1 (RESULT_OK) is set and login closes. From buy
            // tickets, login just closes. Any other value opens DashboardActivity with key home
            // and ends the task.
            if (activity.fromScreen.equals(activity.getString(R.string.more))) {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, "-1");
                AppUtils.ISUPDATEINTEREST = false;
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, "-1");
                activity.setResult(-1);
                activity.finish();
            } else if (activity.fromScreen.equals(activity.getString(R.string.buy_tickets))) {
                AppUtils.ISUPDATEINTEREST = false;
                activity.finish();
            } else {
                AppUtils.ISUPDATEINTEREST = false;
                activity.startActivity(new Intent(activity, DashboardActivity.class).putExtra("key", "home"));
                activity.overridePendingTransition(0, 0);
                activity.finishAffinity();
            }
        }
    }
}
