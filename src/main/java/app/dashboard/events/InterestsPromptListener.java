/*
 * Responds to the interests consent prompt. Allowing logs an analytics event when the Firebase
 * preference flag is on, sets the static AppUtils.ISUPDATEINTEREST flag and opens the interests
 * screen. Denying does nothing.
 */
package app.dashboard.events;

import android.content.Intent;
import android.os.Bundle;

import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.ConsentDialogListener;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class InterestsPromptListener implements ConsentDialogListener {

    public final DashboardActivity activity;

    public InterestsPromptListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllowClicked() {
        Bundle bundle = new Bundle();
        boolean isFirebaseOn = PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON);
        if (isFirebaseOn) {
            FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent(
                    "update_interests_clicks", bundle);
        }

        // The static flag is set before startActivity, so it already holds its value when the new
        // screen is created.
        AppUtils.ISUPDATEINTEREST = true;
        Intent intent = new Intent(activity, IntrestActivity.class);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the screen transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onDenyClicked() {}
}
