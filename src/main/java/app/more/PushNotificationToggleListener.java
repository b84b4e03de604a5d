/*
 * Each checked change first stores the flag, then builds a PushRegistrar on the application
 * context and calls registerDevice2 or unregisterDevice2. registerDevice is static, so the same
 * token check can be reused wherever a PushRegistrar is at hand.
 */
package app.more;

import android.widget.CompoundButton;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PushRegistrar;

/**
 * Push toggle: stores the choice in ISPUSHON and registers or unregisters this device's FCM token
 * with the backend. Without a stored token one is fetched from Firebase and kept first.
 */
public final class PushNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MoreFragment fragment;
    public final String fcmToken;

    public PushNotificationToggleListener(MoreFragment fragment, String fcmToken) {
        this.fragment = fragment;
        this.fcmToken = fcmToken;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISPUSHON, isChecked);
        final PushRegistrar registrar = new PushRegistrar(button.getContext().getApplicationContext());
        if (!isChecked) {
            registrar.unregisterDevice2();
        } else {
            registerDevice(registrar);
        }
    }

    /** Registers the stored FCM token; without one, a token is fetched from Firebase and kept first. */
    public static void registerDevice(PushRegistrar registrar) {
        // DEFULT_STRING is the value the preferences return when nothing is stored. Any other
        // stored token counts as present and is registered as is.
        if (!PreferenceUtils.DEFULT_STRING.equals(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FCMTOKEN))) {
            registrar.registerDevice2();
        } else {
            // Registration waits for the token from Firebase. The token is stored first, so
            // FCMTOKEN already holds it when registerDevice2 runs. If the fetch fails, no listener
            // runs and nothing is registered.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.FCMTOKEN, token);
                registrar.registerDevice2();
            });
        }
    }
}
