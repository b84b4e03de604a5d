/*
 * Handles each ResetPasswordState posted to the reset screen. It hides the progress indicator and
 * toasts any error message. When a user came back, it saves the user as JSON in preferences,
 * toasts success, opens the login screen and finishes the reset screen.
 */
package v4;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.GsonBuilder;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.resetPassword.ResetPasswordActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * Part of {@link ResetPasswordActivity}: shows the outcome of the reset request; on success the
 * user is saved and sent to log in with the new password.
 */
public final class ResetResultObserver implements Observer {
    public final ResetPasswordActivity activity;

    public ResetResultObserver(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ResetPasswordState state = (ResetPasswordState) o;
        // A null value returns early, so the progress indicator stays as it was.
        if (state == null) {
            return;
        }
        activity.showProgress(false);
        if (state.errorMessage != null) {
            // Any message that is not a String is cast to Integer and looked up as a string
            // resource; a value of another type would throw ClassCastException.
            if (state.errorMessage instanceof String) {
                Toast.makeText(activity.getApplicationContext(), (String) state.errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString((Integer) state.errorMessage), Toast.LENGTH_SHORT).show();
            }
        }
        // Checked separately from the error, so a state that carries both an error and a user
        // shows both toasts.
        if (state.user != null) {
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, new GsonBuilder().create().toJson(state.user));
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.reset_password_sucessful), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }
}
