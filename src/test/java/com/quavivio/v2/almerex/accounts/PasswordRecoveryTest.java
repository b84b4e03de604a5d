/*
 * Drives the forgot-password, reset-password and login screens under Robolectric against the
 * server. Each started Intent is passed on to build the next screen, so the e-mail and the token
 * arrive exactly as the app set them. Helpers such as newAccount, type, click, waitForStarted and
 * waitForToast come from AccountsTestBase.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.forgotPassword.ForgotPasswordActivity;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Forgot password opens the reset screen with the e-mail and the server's token; a wrong token is refused; the new password logs in. */
public class PasswordRecoveryTest extends AccountsTestBase {

    /**
     * One fresh account is used for the whole chain, so the password it ends with is the one set
     * on the reset screen.
     */
    @Test
    public void forgotPasswordLeadsToResetThenTheNewPasswordLogsIn() throws Exception {
        String email = newAccount();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        TextView emailError = forgot.findViewById(R.id.email_error);
        // The error is already shown right after setup, before anything is typed, so the empty
        // field is checked as soon as the screen opens.
        assertEquals(forgot.getString(R.string.empty_username), emailError.getText().toString());
        assertEquals(View.VISIBLE, emailError.getVisibility());

        type(forgot, R.id.edt_email, email);
        click(forgot, R.id.submit);
        // waitForStarted returns the Intent the forgot screen started. That Intent is kept whole
        // and reused below, because it carries the token from the forgot-password reply.
        Intent reset = waitForStarted(forgot);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(email, reset.getStringExtra(AppUtils.EXTRA_USERNAME));

        // The reset Intent is copied and only its token extra is overwritten, so the e-mail stays
        // right and the refusal can come from the token alone. The original reset Intent keeps its
        // own token for the second screen.
        Intent wrongToken = new Intent(reset).putExtra(AppUtils.EXTRA_VERIFICATION_TOKEN, "not-the-token");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, wrongToken).setup().get();
        // Both fields hold the same password, so the form checks pass and the save reaches the
        // server, where the token is refused.
        type(activity, R.id.edt_new_password, "Short1");
        type(activity, R.id.edt_reenter_password, "Short1");
        click(activity, R.id.txt_btn_save);
        waitForToast("The verification link is invalid or has expired.");

        // The screen that the app opened carries the forgot-password reply's token.
        activity = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        // A mismatched second entry is caught on the screen itself: the re-enter error view shows,
        // and no login screen is started.
        type(activity, R.id.edt_new_password, "Short1");
        type(activity, R.id.edt_reenter_password, "Other1x");
        click(activity, R.id.txt_btn_save);
        assertEquals(View.VISIBLE, activity.reenterPasswordErrorView.getVisibility());
        // Once the two entries match, the same save goes through and the app opens the login
        // screen.
        type(activity, R.id.edt_reenter_password, "Short1");
        click(activity, R.id.txt_btn_save);
        Intent login = waitForStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Login is built from the Intent that the reset screen started, and it is fed the e-mail
        // and the new password.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(loginActivity, R.id.edt_email, email);
        type(loginActivity, R.id.edt_password_non_box, "Short1");
        click(loginActivity, R.id.txt_btn_login);
        waitForStarted(loginActivity);
        // The test takes "-1" as the stored value meaning no access token. Any other value shows
        // that the login with the new password stored one.
        assertNotEquals("-1", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
    }

    /** A malformed address is marked and not sent; the server's refusal of an unknown one is shown. */
    @Test
    public void forgotMarksAMalformedAddressAndShowsTheRefusalOfAnUnknownOne() {
        // No account is made here; the second address is one the server does not know.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        TextView emailError = forgot.findViewById(R.id.email_error);
        // The format check runs while typing, so the invalid-username text is shown before submit.
        type(forgot, R.id.edt_email, "nobody@");
        assertEquals(forgot.getString(R.string.invalid_username), emailError.getText().toString());
        // With the address still malformed, submit starts no request, so no progress dialog is
        // ever created.
        click(forgot, R.id.submit);
        assertNull(forgot.progressDialog);

        type(forgot, R.id.edt_email, "nobody@example.com");
        // A well-formed address hides the error, so the following submit is sent.
        assertEquals(View.GONE, emailError.getVisibility());
        click(forgot, R.id.submit);
        waitForToast("No account uses this e-mail address.");
        // After the refusal the screen stays open for another try.
        assertFalse(forgot.isFinishing());
    }
}
