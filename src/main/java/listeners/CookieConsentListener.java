/*
 * Maps the consent dialog's two buttons to true or false on the stored cookie flag. Each answer
 * simply overwrites the flag, so the last answer wins.
 */
package listeners;

import com.quavivio.v2.almerex.utility.ConsentDialogListener;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * Cookie consent answer: stores ISCookieON.
 */
public final class CookieConsentListener implements ConsentDialogListener {

    @Override
    public void onAllowClicked() {
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISCookieON, true);
    }

    @Override
    public void onDenyClicked() {
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISCookieON, false);
    }
}
