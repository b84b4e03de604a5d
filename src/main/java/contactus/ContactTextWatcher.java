/*
 * Counts the words of the message and re-runs the view model's form check after every edit to any
 * field. The check always gets the current text of all three fields, read back from the activity.
 * So one watcher per field is enough, and each knows only its own index.
 */
package contactus;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;

/**
 * Re-checks the contact form as a field changes (0 name, 1 email, 2 message); the message field
 * also updates the word counter.
 */
public final class ContactTextWatcher implements TextWatcher {

    public final ContactUsActivity activity;
    public final int field;

    public ContactTextWatcher(ContactUsActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (field == 2) {
            String text = s.toString().trim();
            // Trimming first keeps an empty or all-space message at 0, since splitting "" would
            // give one piece; e.g. "  hi  there " trims to "hi  there" and splits into 2 words.
            int words = text.isEmpty() ? 0 : text.split("\\s+").length;
            activity.wordsTxt.setText(activity.getString(R.string._0_to_500_words, String.valueOf(words)));
        }
        // Runs for every field, after the counter update for field 2, so the check always sees the
        // latest text of all three fields and not only the one edited.
        activity.viewModel.validateInputs(activity.edt_name.getText().toString(),
                activity.edt_email.getText().toString(), activity.edt_message.getText().toString());
    }
}
