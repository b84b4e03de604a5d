/*
 * Reacts to each sign-up or login result from the view model and decides where the screen goes
 * next. A message is shown as a toast, and an access token is saved and starts a profile fetch.
 * Otherwise, a registration or a resent confirmation opens the verification dialog. A returned
 * user goes to verification, to the interest screen as a new user, or back to the caller or the
 * dashboard. Analytics use the sign-in source, which is reset once a user is handled.
 */
package app.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;
import com.quavivio.v2.almerex.utility.PushRegistrar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;

public final class SignUpResultObserver implements Observer {
    public final SignUpActivity activity;

    public SignUpResultObserver(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        LoginResult authResult = (LoginResult) o;
        // Null results are ignored, leaving progress as it is.
        if (authResult == null) {
            return;
        }
        SignUpActivity activity = this.activity;
        // Every non-null result hides progress before branching.
        activity.showProgress(false);
        if (authResult.message != null) {
            // message is either literal text or a string resource id; any other type fails the
            // Integer cast.
            if (authResult.message instanceof String) {
                Toast.makeText(activity.getApplicationContext(), (String) authResult.message, Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString((Integer) authResult.message), Toast.LENGTH_SHORT).show();
        } else {

            // A message takes priority, so tokens in the same result are not saved.
            if (authResult.accessToken != null) {
                PreferenceUtils.sharedInstance().putString(PREFS.ACCESS_TOKEN, authResult.accessToken);
                PreferenceUtils.sharedInstance().putString(PREFS.REFRESH_TOKEN, authResult.refreshToken);
                // Both tokens are saved before the profile fetch starts.
                activity.viewModel.fetchUserProfile();

            } else {
                if (authResult.registered) {
                    Bundle bundle = new Bundle();
                    // An empty source means plain e-mail sign-up. Otherwise the method comes from
                    // the persisted source, which TermsCheckClickListener writes as facebook,
                    // google or twitter.
                    if(activity.source.equals("")){
                        bundle.putString("method", "e-mail address");
                    }
                    else {

                        bundle.putString("method", PreferenceUtils.sharedInstance().getString(PREFS.SOURCE));

                    }

                    // Events are logged only when the ISFIREBASEON preference is true.
                    if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISFIREBASEON))
                        FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("sign_up", bundle);

                    // The user id is kept so the confirmation can be resent from the dialog.
                    activity.pendingValue = authResult.userId;
                    activity.showVerificationDialog();


                }
                // registered and resent can both be set, showing the dialog twice.
                if (authResult.resent) {
                    activity.showVerificationDialog();
                }
                if (authResult.user != null) {
                    // Verification is a string comparison, so only the exact text False sends the
                    // user back to the dialog.
                    if (authResult.user.getUserVerified().equals("False")) {
                        activity.pendingValue = authResult.user.getUserId();
                        activity.showVerificationDialog();

                    } else {
                        // The user is stored as JSON and parsed back into userModel.
                        PreferenceUtils.sharedInstance().putString(PREFS.USER_OBJECT, new GsonBuilder().create().toJson(authResult.user));
                        String strDomainObject = PreferenceUtils.sharedInstance().getString(PREFS.USER_OBJECT);
                        if (strDomainObject != null) {
                            activity.userModel = new GsonBuilder().create().fromJson(strDomainObject, UserModel.class);

                        }
                        // New users get a sign_up event and land on the interest screen with the
                        // task cleared; finishAffinity closes the remaining activities in this
                        // task.
                        if (activity.userModel.isNewUser()) {
                            Bundle bundle = new Bundle();
                            if(activity.source.equals("")){
                                bundle.putString("method", "e-mail address");
                            }
                            else {

                                bundle.putString("method", PreferenceUtils.sharedInstance().getString(PREFS.SOURCE));

                            }
                            if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISFIREBASEON))

                                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("sign_up", bundle);
                            Intent i = new Intent(activity, IntrestActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(i);
                            activity.overridePendingTransition(0, 0);
                            activity.finishAffinity();


                        } else {
                            Bundle bundle = new Bundle();
                            if(activity.source.equals("")){
                                bundle.putString("method", "e-mail address");
                            }
                            else {

                                bundle.putString("method", PreferenceUtils.sharedInstance().getString(PREFS.SOURCE));

                            }
                            if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISFIREBASEON))
                                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("login", bundle);
                            // Opened from the More entry, the screen returns RESULT_OK to its
                            // caller; otherwise it opens the dashboard with key home.
                            if (activity.fromLoginScreen.equals(activity.getString(R.string.more))) {
                                AppUtils.ISUPDATEINTEREST = false;
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                AppUtils.ISUPDATEINTEREST = false;
                                activity.startActivity(new Intent(activity, DashboardActivity.class).putExtra("key", "home"));
                                activity.overridePendingTransition(0, 0);
                                activity.finish();
                                activity.setResult(Activity.RESULT_OK);
                            }

                        }
                    }
                    //Push Token
                    if (!PreferenceUtils.sharedInstance()
                            .getString(PREFS.FCMTOKEN).equals("-1")) {
                        // Runs only when the stored push token is not -1, including for unverified
                        // users. Registration is updated twice, first with ISPUSHON false and then
                        // with it true.
                        PreferenceUtils.sharedInstance().putBoolean(PREFS.ISPUSHON, false);
                        new PushRegistrar(activity).updatePushRegistration();
                        PreferenceUtils.sharedInstance().putBoolean(PREFS.ISPUSHON, true);

                        new PushRegistrar(activity).updatePushRegistration();
                    }
                    // Clearing the source means the next result logs as e-mail unless a new social
                    // sign-in sets it again.
                    activity.source="";
                    PreferenceUtils.sharedInstance().putString(PREFS.SOURCE,activity.source);
                }


            }
        }
    }

}
