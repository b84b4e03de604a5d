/*
 * Reacts to finished edits of a MaterialAutoCompleteTextView. Its state lives on the view: the
 * mode fixed at construction chooses the behaviour, and the label branch reads and writes the
 * view's labelShown flag. That flag makes showing and hiding the label toggle once per transition
 * between empty and non-empty text.
 */
package ui.text;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivio.v2.almerex.customui.CustomEditText.MaterialAutoCompleteTextView;

public final class AutoCompleteTextWatcher implements
        TextWatcher {
    public final int mode;
    public final MaterialAutoCompleteTextView view;

    public AutoCompleteTextWatcher(MaterialAutoCompleteTextView v, int i) {
        this.mode = i;
        this.view = v;
    }

    // Mode 0 refreshes the validation state; any other mode animates the label.
    @Override
    public void afterTextChanged(Editable editable) {
        int i = this.mode;
        MaterialAutoCompleteTextView autoCompleteTextView = this.view;
        switch (i) {
            case 0:
                int staticValue = MaterialAutoCompleteTextView.staticValue;
                autoCompleteTextView.refreshState();
                // After refreshState, an error is cleared on every edit unless the view validates
                // automatically.
                if (!autoCompleteTextView.autoValidate) {
                    autoCompleteTextView.setError(null);
                }
                // postInvalidate schedules a redraw and may be called from any thread.
                autoCompleteTextView.postInvalidate();
                return;
            default:
                if (autoCompleteTextView.labelAnimationEnabled) {
                    // Emptying the field hides the label by running the label animator in reverse.
                    if (editable.length() == 0) {
                        if (autoCompleteTextView.labelShown) {
                            // The flag is cleared before reversing, so later edits that keep the
                            // field empty do not reverse again.
                            autoCompleteTextView.labelShown = false;
                            MaterialAutoCompleteTextView.getLabelAnimator(autoCompleteTextView).reverse();
                        }
                        return;
                    } else if (!autoCompleteTextView.labelShown) {
                        // Set before start so typing further characters does not restart the show
                        // animation.
                        autoCompleteTextView.labelShown = true;
                        MaterialAutoCompleteTextView.getLabelAnimator(autoCompleteTextView).start();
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
