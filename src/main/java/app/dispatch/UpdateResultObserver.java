/*
 * Reacts to each UpdateResult posted for the edit-profile screen. It hides the progress indicator
 * and shows any message as a short toast. When a user is present, it saves that user as JSON in
 * preferences under USER_OBJECT and closes the activity.
 */
package app.dispatch;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.editProfile.EditProfileActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.GsonBuilder;

public final class UpdateResultObserver implements Observer {
    public final EditProfileActivity activity;

    public UpdateResultObserver(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        UpdateResult result = (UpdateResult) obj;
        // A null value is ignored before showProgress is called, so the progress state is left as
        // it was.
        if (result == null) return;
        activity.showProgress(false);

        Object messageObj;
        if ((messageObj = result.message) != null) {
            // message is either a String shown as-is or an integer resource id looked up in the
            // activity's resources.
            if (messageObj instanceof String) {
                Toast.makeText(activity.getApplicationContext(), (String) messageObj, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString((int) messageObj), Toast.LENGTH_SHORT).show();
            }
        }
        UserModel user;
        if ((user = result.user) != null) {
            // The user is stored before finish, so the saved copy is already in preferences when
            // the screen closes.
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, new GsonBuilder().create().toJson(user));
            activity.finish();
        }
    }
}
