/*
 * Handles the click actions of the edit-profile screen, picking the action by the position fixed
 * at construction: clearing a text field and hiding its error, resetting a country field, closing
 * the screen, or opening the birth-date picker. All state it touches lives on the activity, and
 * the picker's DateSetListener reaches that activity through this listener.
 */
package app.dispatch;

import android.app.DatePickerDialog;
import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import java.util.Calendar;
import java.util.Date;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int position;
    public final EditProfileActivity activity;

    public EditProfileClickListener(EditProfileActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Positions 0, 5, 6 and 7 clear the mobile number, last name, email and first name fields.
        // Position 8 and any other unlisted value fall to default and clear the date of birth.
        switch (this.position) {
            case 0:
                activity.mobileNumEdit.setText("");
                AppUtils.hideError(activity.mobileNumError, activity.mobileNumEdit);
                return;
            case 1:
                // Puts the drop-down icon back on the right-hand side with no other drawables (0
                // means none), and empties the text so a new country can be picked.
                activity.countryOfResidencyInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                activity.countryOfResidencyInput.setText("");
                return;
            case 2:
                activity.nationalityInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                activity.nationalityInput.setText("");
                return;
            case 3:
                activity.finish();
                return;
            case 4:
                try {
                    AppUtils.hideKeyboard(activity);
                    // The dialog opens on today's date, and setMaxDate with the current time stops
                    // future birth dates. The keyboard is hidden first so it does not cover the
                    // dialog.
                    final Calendar c = Calendar.getInstance();
                    activity.datePickerDialog = new DatePickerDialog(activity, R.style.DialogTheme, new DateSetListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    activity.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    activity.datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 5:
                activity.lastNameEdit.setText("");
                AppUtils.hideError(activity.lastNameError, activity.lastNameEdit);
                return;
            case 6:
                activity.emailEdit.setText("");
                AppUtils.hideError(activity.emailError, activity.emailEdit);
                return;
            case 7:
                activity.firstNameEdit.setText("");
                AppUtils.hideError(activity.firstNameError, activity.firstNameEdit);
                return;
            default:
                activity.dateOfBirthEdit.setText("");
                AppUtils.hideError(activity.dateOfBirthError, activity.dateOfBirthEdit);
                return;
        }
    }
}
