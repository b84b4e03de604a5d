/*
 * Stateless: every checked change writes the new value through PreferenceUtils.sharedInstance().
 * Nothing here turns analytics on or off directly; only the stored flag changes.
 */
package app.more;

import android.widget.CompoundButton;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * Analytics toggle: stores the choice in ISFIREBASEON, which every analytics call checks.
 */
public final class FirebaseToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.ISFIREBASEON, isChecked);
    }
}
