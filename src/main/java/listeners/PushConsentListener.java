package listeners;

import android.app.Activity;

import com.quavivio.v2.almerex.utility.ConsentDialogListener;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PushRegistrar;

/**
 * Push consent answer: stores ISPUSHON and registers or unregisters this device's FCM token.
 */
public final class PushConsentListener implements ConsentDialogListener {

    public final Activity activity;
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
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISPUSHON, pushOn);
        // Without a token ("-1") there is nothing to register with the backend yet.
        if (!PreferenceUtils.DEFULT_STRING.equals(fcmToken)) {
            new PushRegistrar(activity).updatePushRegistration();
        }
    }
}
