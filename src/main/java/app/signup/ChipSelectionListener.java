package app.signup;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.google.android.material.chip.ChipGroup;

import app.content.ContextDrawables;

public final class ChipSelectionListener implements CompoundButton.OnCheckedChangeListener {
    public final KeyEvent.Callback host;
    public int mode;

    /**
     * A chip group uses mode 1, single selection; mode 0 links a checkbox to the sign-up button.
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
                final SignUpActivity activity= (SignUpActivity) host;
                if (isChecked) {

                    activity.signUpButton.setEnabled(true);
                    activity.signUpButton.setTextColor(ContextDrawables.getColor(activity, R.color.white));

                } else {
                    activity.signUpButton.setEnabled(false);
                    activity.signUpButton.setTextColor(ContextDrawables.getColor(activity, R.color.black));
                }
                return;
            default:
                final ChipGroup group=(ChipGroup) host;
                // Changes made by the group while updating itself are ignored, so they don't loop
                // back here.
                if (group.q) {
                    return;
                }
                int id = buttonView.getId();
                if (isChecked) {
                    // In single selection, the chip checked before is unchecked first.
                    if (group.p != -1 && group.p != id && group.f) {

                        group.b(group.p, false);
                    }
                    ChipGroup.a(group, id);
                } else {
                    // Unchecking clears the selection only if it was the checked chip, and -1
                    // means none.
                    if (group.p == id) {
                        ChipGroup.a(group, -1);
                    }
                }
                return;
        }
    }
}
