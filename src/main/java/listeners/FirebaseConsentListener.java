/*
 * Maps the analytics consent buttons to true or false on the stored flag; each answer overwrites
 * the previous one.
 */
package listeners;

import com.quavivio.v2.almerex.utility.ConsentDialogListener;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * Analytics consent answer: stores ISFIREBASEON, which every analytics call checks.
 */
public final class FirebaseConsentListener implements ConsentDialogListener {

    @Override
    public void onAllowClicked() {
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISFIREBASEON, true);
    }

    @Override
    public void onDenyClicked() {
        // Deny stores an explicit false, which PageChangeListener's check then reads as off.
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISFIREBASEON, false);
    }
}
