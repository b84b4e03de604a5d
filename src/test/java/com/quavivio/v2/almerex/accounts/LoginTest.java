/*
 * Covers the login screen against the stub backend. Empty and wrong credentials are refused with
 * toasts before the right password stores the user and opens the interests screen. Client-side
 * checks mark fields and keep an invalid form from being sent. A login from the More tab by the
 * seed user returns a result instead of opening a screen. With no network, the no-internet dialog
 * appears and reappears on Retry.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** E-mail and password login against the stub backend. */
public class LoginTest extends AccountsTestBase {

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedThenTheRightOneLogsIn() throws Exception {
        String email = newAccount();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With both fields empty, the toast asks for the address first.
        click(activity, R.id.txt_btn_login);
        waitForToast(activity.getString(R.string.enter_email));

        type(activity, R.id.edt_email, email);
        // This password has an accepted shape, so it passes the form's checks, and the toast comes
        // from the server's refusal.
        type(activity, R.id.edt_password_non_box, "Wrong0pass");
        click(activity, R.id.txt_btn_login);
        waitForToast(activity.getString(R.string.login_failed));

        type(activity, R.id.edt_password_non_box, PASSWORD);
        click(activity, R.id.txt_btn_login);
        // A new account has no interests yet, so the login ends on the interests screen.
        Intent next = waitForStarted(activity);
        assertEquals(IntrestActivity.class.getName(), next.getComponent().getClassName());
        // The stored user must be the account just registered, which shows that the login wrote
        // the session.
        assertEquals(email, new com.google.gson.Gson().fromJson(PreferenceUtils.sharedInstance()
                .getString(PreferenceUtils.PREFS.USER_OBJECT), com.quavivio.v2.almerex.data.model.UserModel.class).getEmail());
    }

    /** The form's rules: each failing check marks its own field, and a marked form is not sent. */
    @Test
    public void malformedAddressAndWeakPasswordAreMarkedAndNotSent() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView emailError = activity.findViewById(R.id.email_error);
        TextView passwordError = activity.findViewById(R.id.password_error_non_box);
        // The empty-address text is on the label as soon as the screen opens, before any typing.
        assertEquals(activity.getString(R.string.empty_username), emailError.getText().toString());

        type(activity, R.id.edt_email, "layla@");
        assertEquals(activity.getString(R.string.invalid_username), emailError.getText().toString());
        // A phone number is accepted in the address field and hides the address error.
        type(activity, R.id.edt_email, "+971501234567");
        type(activity, R.id.edt_password_non_box, "layla123");
        assertEquals(View.GONE, emailError.getVisibility());
        assertEquals(View.VISIBLE, passwordError.getVisibility());
        assertEquals(activity.getString(R.string.invalid_password), passwordError.getText().toString());
        click(activity, R.id.txt_btn_login);
        // A null progressDialog shows that no request was started.
        assertNull(activity.progressDialog);

        // Tapping the label empties the field and hides its error.
        click(activity, R.id.password_error_non_box);
        assertEquals(View.GONE, passwordError.getVisibility());
        assertEquals("", activity.passwordFieldRef.get().getText().toString());
    }

    /** Opened from the More tab, a user who has interests (the seed account, by phone) returns to it. */
    @Test
    public void fromMoreAUserWithInterestsReturnsToTheCaller() {
        PreferenceUtils prefs = PreferenceUtils.sharedInstance();
        // Storing the More label under ISFROMLOGIN makes the screen act as opened from the More
        // tab, which also hides the skip button.
        prefs.putString(PreferenceUtils.PREFS.ISFROMLOGIN, RuntimeEnvironment.getApplication().getString(R.string.more));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_skip).getVisibility());

        type(activity, R.id.edt_email, "+971501234567");
        type(activity, R.id.edt_password_non_box, "Layla123");
        click(activity, R.id.txt_btn_login);
        waitFor(activity::isFinishing);
        // The activity finishes with RESULT_OK and starts nothing, and the seed user's interests
        // are now stored.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(prefs.getString(PreferenceUtils.PREFS.INTERESTS_OBJECT).contains("tag-music"));
    }

    /** Offline, the login is not sent: the no-internet dialog comes, and again on Retry while still offline. */
    @Test
    public void offlineLoginShowsTheNoInternetDialog() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Removing the active network makes the screen see the device as offline when login is
        // clicked.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(activity, R.id.edt_email, "layla@example.com");
        type(activity, R.id.edt_password_non_box, "Layla123");
        click(activity, R.id.txt_btn_login);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_internet_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The retry must produce a new dialog instance, so the loop waits until the latest dialog
        // is no longer the first one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(activity.progressDialog);
    }
}
