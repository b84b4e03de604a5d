/*
 * Reacts to finished edits of a MaterialEditText_Regular, with the constructor's mode choosing
 * between two branches. One branch refreshes validation; the other toggles the floating label. The
 * labelShown flag stored on the view makes the label animator run once on each switch between
 * empty and non-empty text.
 */
package ui.text;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivio.v2.almerex.customui.CustomEditText.MaterialEditText_Regular;

public final class EditTextWatcher implements
        TextWatcher {
    public final int mode;
    public final MaterialEditText_Regular view;

    public EditTextWatcher(MaterialEditText_Regular v, int i) {
        this.mode = i;
        this.view = v;
    }

    // Mode 0 refreshes the validation state; any other mode animates the label.
    @Override
    public void afterTextChanged(Editable editable) {
        int i = this.mode;
        MaterialEditText_Regular editText = this.view;
        switch (i) {
            case 0:
                int staticValue = MaterialEditText_Regular.staticValue;
                editText.refreshState();
                // With autoValidate off, any error shown is dropped on each edit after
                // refreshState runs.
                if (!editText.autoValidate) {
                    editText.setError(null);
                }
                // Schedules a redraw through the view's message queue rather than drawing
                // immediately.
                editText.postInvalidate();
                return;
            default:
                if (editText.labelAnimationEnabled) {
                    // Empty text hides the label by reversing the animator, but only if it is
                    // currently shown.
                    if (editable.length() == 0) {
                        if (editText.labelShown) {
                            editText.labelShown = false;
                            MaterialEditText_Regular.getLabelAnimator(editText).reverse();
                        }
                        return;
                    } else if (!editText.labelShown) {
                        // Marking the label shown first keeps later non-empty edits from
                        // restarting the animation.
                        editText.labelShown = true;
                        MaterialEditText_Regular.getLabelAnimator(editText).start();
                        return;
                    } else {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
