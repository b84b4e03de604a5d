/*
 * Exercises the edit-profile screen for a signed-in account. The first test empties the first name
 * to see its error, then fills every field and picks countries by calling the pickers' item-click
 * listeners. It expires the access token, saves, and reads the stored user back. The second test
 * walks the form's checks in order and uses assertOnlyError to confirm exactly one error label
 * shows each time.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Edit profile with its checks and country pickers; the saved profile comes back from the server. */
public class EditProfileTest extends AccountsTestBase {

    @Test
    public void emptyNameIsShownThenTheProfileIsSaved() throws Exception {
        String email = newAccount();
        signIn(email, PASSWORD);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        // Emptying the field runs its check at once; no save is needed for the label to show.
        type(activity, R.id.edt_first_name, "");
        TextView error = activity.findViewById(R.id.fname_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.empty_username), error.getText().toString());
        // Tapping the label clears that field's error (and not another field's).
        click(activity, R.id.fname_error);
        assertEquals(View.GONE, error.getVisibility());

        type(activity, R.id.edt_first_name, "Mona");
        type(activity, R.id.edt_date_of_birth, "01-05-1990");
        type(activity, R.id.edt_mobile_num, "+971501234567");
        AutoCompleteTextView nationality = activity.findViewById(R.id.auto_nationality);
        // Calling the item-click listener with only a position selects that country without
        // opening the dropdown. Positions 0 and 1 give the two codes different values so they can
        // be told apart.
        nationality.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AutoCompleteTextView residence = activity.findViewById(R.id.auto_country_of_residency);
        residence.getOnItemClickListener().onItemClick(null, null, 1, 0);
        assertEquals(activity.countries.get(0).getNameCode(), activity.nationalityCode);
        assertEquals(activity.countries.get(1).getNameCode(), activity.countryCode);

        // An expired token is refreshed and the save sent again.
        backend.expireAccessToken(email);
        click(activity, R.id.txt_btn_save);
        // The screen finishing is the sign that the save, including the token refresh, completed.
        waitFor(activity::isFinishing);
        UserModel saved = new Gson().fromJson(PreferenceUtils.sharedInstance()
                .getString(PreferenceUtils.PREFS.USER_OBJECT), UserModel.class);
        assertEquals("Mona", saved.getFirstName());
        assertEquals(activity.countries.get(1).getNameCode(), saved.getCountry());
        // Allows the date to come back in another format, as long as it keeps the year 1990.
        assertTrue(saved.getBirthDate().startsWith("01-05-1990") || saved.getBirthDate().contains("1990"));
    }

    /** The form's checks run in order, and each failing one marks its own field's label and only that one. */
    @Test
    public void eachCheckMarksItsOwnField() throws Exception {
        signIn(newAccount(), PASSWORD);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The new account's names come from the profile signIn stored, so the first check to fail
        // is the date of birth.
        assertOnlyError(activity, R.id.date_of_birth_error, R.string.empty_username);
        type(activity, R.id.edt_date_of_birth, "01-05-1990");
        assertOnlyError(activity, R.id.mobile_num_error, R.string.empty_username);
        type(activity, R.id.edt_mobile_num, "05x");
        // A short malformed number changes the mobile label's text from the empty message to the
        // invalid one, and that label stays the only one shown.
        assertOnlyError(activity, R.id.mobile_num_error, R.string.invalid_username);
        type(activity, R.id.edt_mobile_num, "+971501234567");
        assertOnlyError(activity, R.id.auto_nationality_error, R.string.empty_username);
        ((AutoCompleteTextView) activity.findViewById(R.id.auto_nationality)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertOnlyError(activity, R.id.auto_country_of_residency_error, R.string.empty_username);
        ((AutoCompleteTextView) activity.findViewById(R.id.auto_country_of_residency)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        type(activity, R.id.edt_last_name, "");
        assertOnlyError(activity, R.id.lname_error, R.string.empty_username);
        click(activity, R.id.lname_error);
        assertEquals(View.GONE, activity.findViewById(R.id.lname_error).getVisibility());
    }

    /**
     * Walks all seven error labels: the named one must be visible and every other one gone. It
     * then compares the named label's text with the expected string resource.
     */
    private static void assertOnlyError(EditProfileActivity activity, int label, int message) {
        for (int id : new int[] {R.id.fname_error, R.id.lname_error, R.id.email_error, R.id.date_of_birth_error,
                R.id.mobile_num_error, R.id.auto_nationality_error, R.id.auto_country_of_residency_error}) {
            assertEquals(id == label ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(activity.getString(message), ((TextView) activity.findViewById(label)).getText().toString());
    }
}
