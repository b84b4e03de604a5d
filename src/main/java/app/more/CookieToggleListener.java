/*
 * Stateless checked-change listener: each toggle writes isChecked straight to the shared
 * preferences under ISCookieON and does nothing else, so reading the flag is left to other code.
 */
package app.more;

import android.widget.CompoundButton;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * Cookie toggle: stores the choice in ISCookieON.
 */
public final class CookieToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISCookieON, isChecked);
    }
}
