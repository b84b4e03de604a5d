package com.quavivio.v2.almerex.accounts;

import android.app.Activity;
import android.widget.EditText;

import com.quavivio.v2.almerex.AppTestBase;

import org.robolectric.shadows.ShadowToast;



/** Account-screen tests: a fresh account on the stub backend, an optional signed-in session, small view helpers. */
public abstract class AccountsTestBase extends AppTestBase {
    /**
     * Helpers for account-screen tests: type sets an EditText's text by view id, click performs a
     * click on a view, and waitForToast runs the looper until the latest toast has the given text.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
