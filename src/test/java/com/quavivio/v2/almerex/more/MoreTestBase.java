/*
 * Supplies the seeded account's e-mail and the two setup steps the More tests call first: english
 * stores the language code, and signIn logs the seeded account in.
 */
package com.quavivio.v2.almerex.more;

import com.quavivio.v2.almerex.AppTestBase;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;





/** The More area's tests: a fresh English install, optionally with the seeded account signed in. */
abstract class MoreTestBase extends AppTestBase {

    static final String EMAIL = "layla@example.com";

    /** Signs the seeded account in as the login screen leaves it: tokens and the stored user. */
    static void signIn() throws Exception {
        signIn(EMAIL, "Layla123");
        // MoreTabTest later writes "google" here to hide the change-password row, so each sign-in
        // starts again from the blank source.
        PreferenceUtils.sharedInstance().putString(PREFS.SOURCE, "");
    }

    static void english() {
        PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODE, "en");
    }
}
