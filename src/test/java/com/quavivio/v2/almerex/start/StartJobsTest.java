/*
 * Checks the app's start path under Robolectric, beginning from a cleared preference store. The
 * launcher start opens either the introduction or the dashboard. In the introduction, the pager
 * and the three consent dialogs store their choices and register push as a guest, and skip leads
 * to login. Choosing Arabic restarts the app through the splash screen, which reloads the server's
 * texts in Arabic. The push test removes its own registration at the end because the stub backend
 * is shared with other tests.
 */
package com.quavivio.v2.almerex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.SplashActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.introduction.IntroductionActivity;
import com.quavivio.v2.almerex.ui.language.LanguageActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.ConsentDialog;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;
import com.quavivio.v2.almerex.utility.PushRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Start, introduction and consents, language. */
public class StartJobsTest extends AppTestBase {

    private PreferenceUtils prefs;

    @Before
    public void freshInstall() {
        prefs = PreferenceUtils.sharedInstance();
        // Cleared before every test, so each one starts as a first install: no introduction flag,
        // no language and no consents.
        prefs.clear();
    }

    private static Intent next(Activity activity) {
        // The started intent is removed from the queue when read; this returns null if the
        // activity started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsIntroductionLaterRunTheDashboard() {
        Intent first = startFromLauncher();
        assertEquals(IntroductionActivity.class.getName(), first.getComponent().getClassName());

        // The only change between the two starts, so it alone decides whether the introduction or
        // the dashboard opens.
        prefs.putBoolean(PREFS.IS_INTRODUCTION_DONE, true);
        Intent later = startFromLauncher();
        assertEquals(DashboardActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("home", later.getStringExtra("key"));
    }

    @Test
    public void introductionPagesConsentsAndSkipToLogin() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertEquals(3, intro.viewPager.getAdapter().getCount());
        intro.findViewById(R.id.tv_proceed).performClick();
        // Proceed moves the pager from page 0 to page 1 of the 3 pages.
        assertEquals(1, intro.viewPager.getCurrentItem());

        // The three first-run consents: allow push, deny analytics, allow cookies.
        for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is cast, so any fragment other than a ConsentDialog
            // added here would fail the test.
            ConsentDialog dialog = (ConsentDialog) fragment;
            int type = dialog.getArguments().getInt("type");
            (type == 2 ? dialog.denyView : dialog.allowView).performClick();
        }
        assertTrue(prefs.getBooleanDefaultFalse(PREFS.ISPUSHON));
        assertFalse(prefs.getBoolean(PREFS.ISFIREBASEON));
        assertTrue(prefs.getBooleanDefaultFalse(PREFS.ISCookieON));
        // Allowing push fetches and keeps this device's token, and registers it as a guest.
        waitFor(() -> !"-1".equals(prefs.getString(PREFS.FCMTOKEN)));
        String token = prefs.getString(PREFS.FCMTOKEN);
        waitFor(() -> backend.pushRegistrations().stream().anyMatch(r -> token.equals(r.get("registrationId"))
                && r.get("userEmail") == null));

        intro.findViewById(R.id.tv_skip).performClick();
        assertEquals(LoginActivity.class.getName(), next(intro).getComponent().getClassName());
        assertTrue(prefs.getBooleanDefaultFalse(PREFS.IS_INTRODUCTION_DONE));

        // Leave the shared backend as found: with push off, the app's registrar unregisters the token.
        prefs.putBoolean(PREFS.ISPUSHON, false);
        // Push is turned off first so that the registrar's update takes the unregistering path.
        new PushRegistrar(intro).updatePushRegistration();
        waitFor(() -> backend.pushRegistrations().stream().noneMatch(r -> token.equals(r.get("registrationId"))));
    }

    @Test
    public void switchingToArabicRestartsTheAppInArabic() {
        prefs.putBoolean(PREFS.IS_INTRODUCTION_DONE, true);
        prefs.putString(AppUtils.SELECTLANGUAGECODE, "en");
        startFromLauncher();
        // The launcher start has loaded the server's texts into preferences under keys such as
        // "Account/deletaccountreasons"; the English value lists the reasons separated by "|".
        assertTrue(prefs.getString("Account/deletaccountreasons").startsWith("I have another account|"));
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.tv_arabic).performClick();
        // Arabic is only chosen by the first click; save applies the choice and restarts the app.
        language.findViewById(R.id.tv_save_changes).performClick();
        Intent restart = next(language);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("ar", prefs.getString(AppUtils.SELECTLANGUAGECODE));

        // Built from the restart intent, so the splash sees the same extras that the language
        // screen put on it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Intent dashboard = waitForStarted(splash);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // The "language" key tells the dashboard that the start came from a language change rather
        // than a normal "home" start.
        assertEquals("language", dashboard.getStringExtra("key"));
        // The resource now resolves to its Arabic text, so the locale change reached the resources
        // as well as the preference.
        assertEquals("العربية", splash.getString(R.string.arabic));
        // The restart loaded the server's texts in Arabic over the English ones.
        assertTrue(prefs.getString("Account/deletaccountreasons").startsWith("لدي حساب آخر|"));
        assertEquals("المميزة", splash.getString(R.string.featured));
        assertEquals("شراء التذاكر", splash.getString(R.string.buy_tickets));
    }
}
