/*
 * Fills a country field of the edit-profile screen when the user picks an item from a country
 * list. Position 0 writes the chosen country's name into the residency input and its code into
 * countryCode. Position 1 does the same for the nationality input and nationalityCode. Any other
 * position ignores the click. The clicked index is read straight from the activity's countries
 * list, so the adapter's item order must match that list.
 */
package app.dispatch;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;

/**
 * Position 0 (country of residence) and 1 (nationality) require an EditProfileActivity as target.
 */
public final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    public final int position;
    public final KeyEvent.Callback target;

    public CountryItemClickListener(KeyEvent.Callback target, int position) {
        this.position = position;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        switch (this.position) {
            case 0: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                // The same countries entry at index supplies both the text shown and the code
                // stored. For example, index 2 uses the third entry for both.
                editProfileActivity.countryOfResidencyInput.setText(editProfileActivity.countries.get(index).getName());
                editProfileActivity.countryCode = editProfileActivity.countries.get(index).getNameCode();
                editProfileActivity.countries.get(index).getPhoneCode();
                return;
            }
            case 1: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                editProfileActivity.nationalityInput.setText(editProfileActivity.countries.get(index).getName());
                editProfileActivity.nationalityCode = editProfileActivity.countries.get(index).getNameCode();
                editProfileActivity.countries.get(index).getPhoneCode();
                return;
            }
            default:
                return;
        }
    }
}
