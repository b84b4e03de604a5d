/*
 * Turns the contact view model's LiveData values into UI changes: one class serves two observers
 * and casts each value to the type its LiveData carries. The validation path shows or hides each
 * field's error label. The sending path first stops the progress indicator. It then either toasts
 * success and closes the activity, or toasts the failure text.
 */
package contactus;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

/**
 * Kind 1 shows the form check (ValidationResult) on the error labels; kind 0 shows the sending
 * result (ContactUsState) and closes the screen once the feedback was sent.
 */
public final class ContactUsObserver implements Observer<Object> {

    public final ContactUsActivity activity;
    public final int kind;

    public ContactUsObserver(ContactUsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object o) {
        // A null value is ignored, so no label is hidden or shown and progress stays as it is.
        if (o == null) {
            return;
        }
        if (kind == 1) {
            ValidationResult result = (ValidationResult) o;
            show(activity.name_error, activity.edt_name, result.nameError);
            show(activity.email_error, activity.edt_email, result.emailError);
            show(activity.message_error, activity.edt_message, result.messageError);
            return;
        }
        ContactUsState state = (ContactUsState) o;
        // Progress is hidden before either outcome; a state with neither success nor a message
        // shows nothing more.
        activity.showProgress(false);
        if (state.success) {
            Toast.makeText(activity.getApplicationContext(), R.string.contact_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (state.message != null) {
            Toast.makeText(activity.getApplicationContext(), state.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null resource id hides that field's label; otherwise the id is resolved to text before
     * AppUtils.showError gets it.
     */
    private void show(android.widget.TextView error, android.view.View field, Integer message) {
        if (message == null) {
            AppUtils.hideError(error, field);
        } else {
            AppUtils.showError(error, field, activity.getString(message));
        }
    }
}
