/*
 * Observer of the delete form's state. Each posted DeleteFormState either shows the error label
 * under activity.messageField, with text from the string resource id in messageError, or hides it.
 * A null state is ignored.
 */
package app.delete;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import android.widget.TextView;

import deleteaccount.DeleteFormState;

/**
 * Part of {@link DeleteAccountActivity}: the reason rows report to its activity, and it observes
 * the message field's state (the error label under the free-text reason).
 */
public final class DeleteReasonListener implements Observer {
    public final DeleteAccountActivity activity;

    public DeleteReasonListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Any value of another type posted to the observed LiveData would throw ClassCastException
        // here.
        DeleteFormState state = (DeleteFormState) o;
        if (state == null) {
            return;
        }
        TextView messageError = activity.findViewById(R.id.message_error);
        // A null messageError means the field passed, so the label is hidden. Otherwise getString
        // resolves the resource id into the shown text.
        if (state.messageError != null) {
            AppUtils.showError(messageError, activity.messageField, activity.getString(state.messageError));
        } else {
            AppUtils.hideError(messageError, activity.messageField);
        }
    }
}
