/*
 * Opens a country drop-down as soon as its field is touched: position 0 opens the residency list
 * and every other position opens the nationality list.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;

public final class DropDownTouchListener implements View.OnTouchListener {
    public final int position;
    public final EditProfileActivity spinner;

    public DropDownTouchListener(EditProfileActivity spinner, int position) {
        this.position = position;
        this.spinner = spinner;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (this.position) {
            case 0:
                spinner.countryOfResidencyInput.showDropDown();
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // touch handling after the list is shown.
                return false;
            default:
                spinner.nationalityInput.showDropDown();
                return false;
        }
    }
}
