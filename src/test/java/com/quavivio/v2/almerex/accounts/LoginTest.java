package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: e-mail and password login against the stub backend. */
public class LoginTest extends AccountsTestBase {

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedThenTheRightOneLogsIn() throws Exception {
        String email = newAccount();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(activity, R.id.txt_btn_login);
        waitForToast(activity.getString(R.string.enter_email));

        type(activity, R.id.edt_email, email);
        type(activity, R.id.edt_password_non_box, "Wrong0pass");
        click(activity, R.id.txt_btn_login);
        waitForToast(activity.getString(R.string.login_failed));

        type(activity, R.id.edt_password_non_box, PASSWORD);
        click(activity, R.id.txt_btn_login);
        // A new account has no interests yet, so the login ends on the interests screen.
        Intent next = waitForStarted(activity);
        assertEquals(IntrestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, new com.google.gson.Gson().fromJson(PreferenceUtils.sharedInstance()
                .getString(PreferenceUtils.PREFS.USER_OBJECT), com.quavivio.v2.almerex.data.model.UserModel.class).getEmail());
    }
}
