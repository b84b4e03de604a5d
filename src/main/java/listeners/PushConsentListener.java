/*
 * Stores the push answer and at once acts on the device through PushRegistrar. Allow always runs
 * registration. Deny unregisters only when a token was passed in.
 */
package listeners;

import android.app.Activity;

import app.more.PushNotificationToggleListener;

import com.quavivio.v2.almerex.utility.ConsentDialogListener;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PushRegistrar;

/**
 * Push consent answer: stores ISPUSHON and registers (fetching a token when none is stored) or unregisters
 * this device's FCM token.
 */
public final class PushConsentListener implements ConsentDialogListener {

    public final Activity activity;
    /**
     * The token known when the dialog was built; here it only decides whether unregistering is
     * needed.
     */
    public final String fcmToken;

    public PushConsentListener(Activity activity, String fcmToken) {
        this.activity = activity;
        this.fcmToken = fcmToken;
    }

    @Override
    public void onAllowClicked() {
        store(true);
    }

    @Override
    public void onDenyClicked() {
        store(false);
    }

    private void store(boolean pushOn) {
        // The flag is written first, whatever the registration step does afterwards.
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISPUSHON, pushOn);
        if (pushOn) {
            // As the More tab's toggle does: a missing token is fetched and kept before registering.
            PushNotificationToggleListener.registerDevice(new PushRegistrar(activity));
        } else if (!PreferenceUtils.DEFULT_STRING.equals(fcmToken)) {
            // Without a token ("-1") nothing was registered, so there is nothing to unregister.
            new PushRegistrar(activity).unregisterDevice2();
        }
    }
}
