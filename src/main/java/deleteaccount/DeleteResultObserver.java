/*
 * Reacts to the three value types DeleteAccountCallback posts: Boolean.TRUE, a server String or an
 * Integer resource id. Progress is hidden for all of them.
 */
package deleteaccount;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

/**
 * Part of {@link DeleteAccountActivity}: on success the stored session is cleared and the user
 * leaves for the dashboard as a guest; otherwise the message is shown.
 */
public final class DeleteResultObserver implements Observer {
    public final DeleteAccountActivity activity;

    public DeleteResultObserver(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Null is skipped, so the progress indicator stays as it is.
        if (o == null) {
            return;
        }
        activity.showProgress(false);
        if (Boolean.TRUE.equals(o)) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.account_deleted), Toast.LENGTH_SHORT).show();
            // The user object and both tokens are overwritten with "-1" rather than removed.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, "-1");
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ACCESS_TOKEN, "-1");
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.REFRESH_TOKEN, "-1");
            Intent intent = new Intent(activity, DashboardActivity.class).putExtra("key", "home");
            // NEW_TASK with CLEAR_TASK drops every activity of the old task, so Back cannot return
            // to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else if (o instanceof String) {
            Toast.makeText(activity.getApplicationContext(), (String) o, Toast.LENGTH_SHORT).show();
        } else {
            // Any other value is treated as an Integer resource id; a value of another type would
            // fail the cast.
            Toast.makeText(activity.getApplicationContext(), activity.getString((Integer) o), Toast.LENGTH_SHORT).show();
        }
    }
}
