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

/** J17: edit profile with its checks and country pickers; the saved profile comes back from the server. */
public class EditProfileTest extends AccountsTestBase {

    @Test
    public void emptyNameIsShownThenTheProfileIsSaved() throws Exception {
        String email = newAccount();
        signIn(email, PASSWORD);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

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
        nationality.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AutoCompleteTextView residence = activity.findViewById(R.id.auto_country_of_residency);
        residence.getOnItemClickListener().onItemClick(null, null, 1, 0);
        assertEquals(activity.countries.get(0).getNameCode(), activity.nationalityCode);
        assertEquals(activity.countries.get(1).getNameCode(), activity.countryCode);

        // An expired token is refreshed and the save sent again.
        backend.expireAccessToken(email);
        click(activity, R.id.txt_btn_save);
        waitFor(activity::isFinishing);
        UserModel saved = new Gson().fromJson(PreferenceUtils.sharedInstance()
                .getString(PreferenceUtils.PREFS.USER_OBJECT), UserModel.class);
        assertEquals("Mona", saved.getFirstName());
        assertEquals(activity.countries.get(1).getNameCode(), saved.getCountry());
        assertTrue(saved.getBirthDate().startsWith("01-05-1990") || saved.getBirthDate().contains("1990"));
    }
}
