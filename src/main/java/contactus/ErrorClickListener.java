/*
 * Maps the field index to the activity's matching error label and input. It hides that error and
 * moves focus to the input, so the user can correct it at once.
 */
package contactus;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

/**
 * A tap on an error label (0 name, 1 email, 2 message) hides it and puts the cursor in its field.
 */
public final class ErrorClickListener implements View.OnClickListener {

    public final ContactUsActivity activity;
    public final int field;

    public ErrorClickListener(ContactUsActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // Any index other than 0 or 1 falls through to the message pair, so 2 and unknown values
        // behave alike.
        TextView error = field == 0 ? activity.name_error : field == 1 ? activity.email_error : activity.message_error;
        EditText edit = field == 0 ? activity.edt_name : field == 1 ? activity.edt_email : activity.edt_message;
        AppUtils.hideError(error, edit);
        edit.requestFocus();
    }
}
