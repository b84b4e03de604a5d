/*
 * Editor action listener that routes the Done action through activity.onClick with the login
 * button view, so both triggers share one code path.
 */
package app.login.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavivio.v2.almerex.ui.login.LoginActivity;

/**
 * Part of {@link LoginActivity}: the keyboard's Done key on the password field logs in, as the
 * login button does.
 */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.onClick(activity.loginButtonText);
            // Returning true consumes Done. Any other action returns false and keeps the
            // keyboard's default handling.
            return true;
        }
        return false;
    }
}
