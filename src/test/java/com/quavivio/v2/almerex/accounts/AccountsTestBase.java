package com.quavivio.v2.almerex.accounts;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavivio.v2.almerex.AppTestBase;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;



/** Account-screen tests: a fresh account on the stub backend, an optional signed-in session, small view helpers. */
public abstract class AccountsTestBase extends AppTestBase {
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next app screen the given one starts (sign-in screens of other apps are skipped), waiting for replies. */
    static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }
}
