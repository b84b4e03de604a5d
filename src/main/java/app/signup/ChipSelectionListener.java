/*
 * With mode 0 and a SignUpActivity host, enables or disables the sign-up button as a checkable
 * control toggles; any other mode ignores the change.
 */
package app.signup;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.google.android.material.chip.ChipGroup;

import androidx.core.content.ContextCompat;

public final class ChipSelectionListener implements CompoundButton.OnCheckedChangeListener {
    public final KeyEvent.Callback host;
    public int mode;

    /**
     * Chip groups get mode 1, which makes every callback do nothing.
     */
    public ChipSelectionListener(ChipGroup group) {
        this(group,1);
    }

    public ChipSelectionListener(KeyEvent.Callback host,int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // Mode 0 requires the host to be a SignUpActivity; the cast fails otherwise.
                final SignUpActivity activity= (SignUpActivity) host;
                // Checked enables the button with white text; unchecked disables it with black
                // text.
                if (isChecked) {

                    activity.signUpButton.setEnabled(true);
                    activity.signUpButton.setTextColor(ContextCompat.getColor(activity, R.color.white));

                } else {
                    activity.signUpButton.setEnabled(false);
                    activity.signUpButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
                }
                return;
            default:
                return;
        }
    }
}
