/*
 * Drives the change-password screen with a signed-in account. An invalid pair shows its field
 * error and a valid new password reaches the server. A server refusal is toasted, and an expired
 * session whose refresh token is refused ends with the screen's failure toast and the old password
 * unchanged.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Change password with its checks; the new password then signs in. */
public class ChangePasswordTest extends AccountsTestBase {

    @Test
    public void weakPasswordIsShownThenAValidOneIsSaved() throws Exception {
        String email = newAccount();
        signIn(email, PASSWORD);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        type(activity, R.id.edt_password_new, "weak");
        type(activity, R.id.edt_password_re, "weak");
        // The error label is asserted only after focus leaves the new-password field.
        activity.findViewById(R.id.edt_password_new).clearFocus();
        TextView error = activity.findViewById(R.id.password_error_new);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.invalid_password), error.getText().toString());
        // Saving the invalid pair is expected to send nothing; only the later valid pair is
        // checked on the server.
        click(activity, R.id.tv_save_changes);

        type(activity, R.id.edt_password_new, "N3wPassw");
        type(activity, R.id.edt_password_re, "N3wPassw");
        // Typing a valid pair hides the label without another focus change.
        assertEquals(View.GONE, error.getVisibility());
        click(activity, R.id.tv_save_changes);
        waitForToast(activity.getString(R.string.reset_password_sucessful));
        assertTrue(backend.passwordMatches(email, "N3wPassw"));
    }

    /** The server's refusal shows its text from the dictionary loaded at the app's start; a session whose refresh is refused shows the screen's failure. */
    @Test
    public void refusalAndFailedTokenRefreshAreShown() throws Exception {
        String email = newAccount();
        signIn(email, PASSWORD);
        // Must run before the screen is built, because the expected toast text depends on what it
        // loads.
        startFromLauncher();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.edt_password_new, PASSWORD);
        type(activity, R.id.edt_password_re, PASSWORD);
        click(activity, R.id.tv_save_changes);
        // Reusing the current password is the case the backend refuses.
        waitForToast("The new password must differ from the current one.");

        // With the access token expired and the stored refresh token replaced by one the backend
        // does not know, the refresh fails. The save therefore never reaches the server, and the
        // old password must still match.
        backend.expireAccessToken(email);
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.REFRESH_TOKEN, "revoked");
        type(activity, R.id.edt_password_new, "N3wPassw");
        type(activity, R.id.edt_password_re, "N3wPassw");
        click(activity, R.id.tv_save_changes);
        waitForToast(activity.getString(R.string.change_pass_failed));
        assertTrue(backend.passwordMatches(email, PASSWORD));
    }
}
