/*
 * Fills the sign-up form on a Robolectric SignUpActivity, then checks what happens on submit. A
 * new address gets the verification dialog and its resend; an unticked terms box and an e-mail
 * already in use are refused. The second test relies on newAccount from AccountsTestBase to make
 * the taken address.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up with its field checks, the verification dialog and its resend. */
public class SignUpTest extends AccountsTestBase {

    /**
     * The first-name error is visible as soon as the screen is set up, before any typing.
     */
    @Test
    public void emptyNameIsShownThenRegistrationAsksForVerificationAndResends() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        TextView firstNameError = activity.findViewById(R.id.fname_error);
        assertEquals(View.VISIBLE, firstNameError.getVisibility());
        assertEquals(activity.getString(R.string.empty_username), firstNameError.getText().toString());

        type(activity, R.id.edt_first_name, "Sara");
        type(activity, R.id.edt_last_name, "Test");
        // System.nanoTime makes the address new on every run, so the server does not refuse it as
        // taken.
        String email = "m" + System.nanoTime() + "@example.com";
        type(activity, R.id.edt_email, email);
        type(activity, R.id.edt_password, PASSWORD);
        type(activity, R.id.edt_reenter_password, PASSWORD);
        assertEquals(View.GONE, firstNameError.getVisibility());
        // This ticks the terms box; without it, submit only shows the terms toast, as the second
        // test shows.
        click(activity, R.id.chk_agree);
        click(activity, R.id.txt_btn_signup);

        // The verification dialog is told apart from other dialogs by its request-new-code view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_request_new_code) != null);
        Dialog verification = ShadowDialog.getLatestDialog();
        // Registration leaves a non-empty pendingValue on the activity.
        assertTrue(activity.pendingValue.length() > 0);

        verification.findViewById(R.id.txt_request_new_code).performClick();
        // The resend shows a fresh dialog instance, so the wait looks for a dialog with the same
        // view that is not the first one.
        waitFor(() -> ShadowDialog.getLatestDialog() != verification
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_request_new_code) != null);
        assertNotSame(verification, ShadowDialog.getLatestDialog());
        // Two confirmation mails are counted: one from the registration and one from the resend.
        assertEquals(2, backend.user(email).get("confirmationMails"));
    }

    /** Without the terms box nothing is sent; the server's refusal of a taken e-mail is shown as it wrote it. */
    @Test
    public void untickedTermsAndATakenEmailAreRefused() throws Exception {
        String email = newAccount();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.edt_first_name, "Sara");
        type(activity, R.id.edt_last_name, "Test");
        type(activity, R.id.edt_email, email);
        type(activity, R.id.edt_password, PASSWORD);
        type(activity, R.id.edt_reenter_password, PASSWORD);
        // The terms box is not ticked yet, so submit shows the terms prompt at once and nothing is
        // sent; the toast is read without waiting.
        click(activity, R.id.txt_btn_signup);
        assertEquals(activity.getString(R.string.prompt_tc), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.chk_agree);
        click(activity, R.id.txt_btn_signup);
        // The expected text quotes the e-mail the way the server's message does, which shows the
        // app passes that message on unchanged.
        waitForToast("Email '" + email + "' is already taken.");
    }
}
