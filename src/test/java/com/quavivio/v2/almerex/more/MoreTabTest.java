/*
 * Drives the dashboard's More tab under Robolectric against the shared stub backend. Each test
 * first calls english and signIn from MoreTestBase, then opens the tab with openMore and clicks
 * its views. The first test checks the greeting, that each row starts its screen, the two consent
 * toggles, a picked profile picture and the hidden password row for a google source. The second
 * test turns push off, then on with an expired access token, then off again, and follows the
 * backend's registrations for this device's token. The third logs out, checks the guest layout,
 * and then logs in with a fresh account. Work that finishes later than the click is checked
 * through waitFor conditions.
 */
package com.quavivio.v2.almerex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.about_app.AboutDubaiCalenderAppActivity;
import com.quavivio.v2.almerex.ui.about_app.AboutTheAppTutorialActivity;
import com.quavivio.v2.almerex.ui.change_password.ChangePasswordActivity;
import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.ui.faq.FaqsActivity;
import com.quavivio.v2.almerex.ui.language.LanguageActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.more.MoreFragment;

/** The More tab and push registration, opened from the dashboard's navigation. */
public class MoreTabTest extends MoreTestBase {

    @After
    public void leaveUpdateMode() {
        // ISUPDATEINTEREST is a static field, so a value left by one test would carry into later
        // tests in the same JVM unless it is reset here.
        AppUtils.ISUPDATEINTEREST = false;
    }

    /**
     * Every call builds a new dashboard, so the fragment it returns reads the preferences as they
     * are now; the calls after the source change and after the logout and login rely on this.
     */
    private static MoreFragment openMore() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent().putExtra("key", "more")).setup().get();
        dashboard.bottomNavigation.setSelectedItemId(R.id.bottom_navigation_item_more);
        // Runs what the item selection posted to the main looper, so the fragment it shows is in
        // the container when it is looked up below.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast expects the container to hold a MoreFragment; any other fragment there fails
        // the test with a ClassCastException.
        return (MoreFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void moreShowsUserOpensScreensStoresTogglesAndAvatar() throws Exception {
        english();
        signIn();
        MoreFragment more = openMore();
        assertEquals("Hi Layla", more.userNameText.getText().toString());
        assertEquals(View.VISIBLE, more.layoutWithLogin.getVisibility());
        assertEquals(View.VISIBLE, more.layoutChangePassword.getVisibility());

        // rows and screens are parallel arrays: the click on rows[i] must start screens[i], so a
        // row added to one array needs its screen at the same index in the other.
        int[] rows = {R.id.tv_update_internet, R.id.tv_faq, R.id.tv_about_dubai_calender, R.id.tv_contact_us,
                R.id.tv_about_the_app, R.id.tv_language, R.id.tv_change_password, R.id.deleteTxt, R.id.tv_edit_profile};
        Class<?>[] screens = {IntrestActivity.class, FaqsActivity.class, AboutDubaiCalenderAppActivity.class,
                ContactUsActivity.class, AboutTheAppTutorialActivity.class, LanguageActivity.class,
                ChangePasswordActivity.class, DeleteAccountActivity.class, EditProfileActivity.class};
        Activity host = more.getActivity();
        for (int i = 0; i < rows.length; i++) {
            more.getView().findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click must start
            // exactly one activity; a click that starts none leaves null and ends the loop with a
            // NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }

        more.firebaseToggle.performClick();
        more.cookieToggle.performClick();
        assertFalse(PreferenceUtils.sharedInstance().getBoolean(PREFS.ISFIREBASEON));
        assertFalse(PreferenceUtils.sharedInstance().getBoolean(PREFS.ISCookieON));

        // A picked picture is compressed, uploaded, set as the profile image and shown.
        File picked = new File(host.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real 8 by 8 PNG, so the fragment has a decodable picture to compress and
            // upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file to the fragment as a picker result with request code 1 and RESULT_OK,
        // without starting any picker.
        more.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Both conditions are awaited together: the backend record gets its image id from the
        // upload, while the "+" badge is hidden separately on the screen.
        waitFor(() -> backend.user(EMAIL).get("profileImageId") != null && more.addIcon.getVisibility() == View.GONE);

        // A Google account has no password here to change.
        PreferenceUtils.sharedInstance().putString(PREFS.SOURCE, "google");
        // A new tab is opened because the fragment already shown read the source before it was
        // changed.
        assertEquals(View.GONE, openMore().layoutChangePassword.getVisibility());
    }

    @Test
    public void pushToggleRegistersAndUnregistersTheToken() throws Exception {
        english();
        signIn();
        MoreFragment more = openMore();
        more.notificationToggle.performClick();
        // The flag changes as soon as the click is handled, while the unregistration call to the
        // backend finishes later.
        assertFalse(PreferenceUtils.sharedInstance().getBoolean(PREFS.ISPUSHON));
        // The unregistration is answered before the token runs out; else its retry after the refresh can undo the registration below.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) api.RetrofitClient.getClient().callFactory()).dispatcher();
        // A call still waiting in the dispatcher's queue has not been answered either, so both
        // counts must reach zero.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);

        // The access token has run out: the registration goes through after the token refresh.
        backend.expireAccessToken(EMAIL);
        more.notificationToggle.performClick();
        assertTrue(PreferenceUtils.sharedInstance().getBoolean(PREFS.ISPUSHON));
        waitFor(() -> registrations().size() == 1);
        // Unlike the guest registration in StartJobsTest, this registration carries the signed-in
        // account's e-mail.
        assertEquals(EMAIL, registrations().get(0).get("userEmail"));

        more.notificationToggle.performClick();
        waitFor(() -> registrations().isEmpty());
    }

    /** The stub's registrations of this device's token (the stub is shared: other tests register too). */
    private static List<Map<String, Object>> registrations() {
        String token = PreferenceUtils.sharedInstance().getString(PREFS.FCMTOKEN);
        // token.equals(...) is called on the stored token, so entries without a registrationId are
        // left out instead of throwing.
        return backend.pushRegistrations().stream().filter(r -> token.equals(r.get("registrationId"))).collect(Collectors.toList());
    }

    @Test
    public void logoutForgetsTheUserAndTheGuestIsOfferedLogin() throws Exception {
        english();
        signIn();
        MoreFragment more = openMore();
        more.logoutText.performClick();
        // "-1" in USER_OBJECT is what the logout leaves in place of the stored user.
        assertEquals("-1", PreferenceUtils.sharedInstance().getString(PREFS.USER_OBJECT));
        Intent home = shadowOf(more.getActivity()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("key"));

        // A new tab after the logout shows the guest layout; the fragment from before the logout
        // is not reused.
        MoreFragment guest = openMore();
        assertEquals(View.VISIBLE, guest.layoutWithoutLogin.getVisibility());
        assertEquals(View.GONE, guest.logoutText.getVisibility());
        guest.signUpOrLoginText.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Logged in as a new account, which has no picture yet, the avatar carries the "+" badge.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(newAccount());
        ((EditText) login.findViewById(R.id.edt_password_non_box)).setText(PASSWORD);
        login.findViewById(R.id.txt_btn_login).performClick();
        // The login screen finishing is the sign that the login went through; openMore below then
        // sees the new account.
        waitFor(login::isFinishing);
        assertEquals(View.VISIBLE, openMore().addIcon.getVisibility());
    }
}
