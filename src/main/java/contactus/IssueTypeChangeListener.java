/*
 * Stores the checked button's label text on the activity's issueType, so the text and not the view
 * id is kept.
 */
package contactus;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;

/**
 * Keeps the chosen radio button's text as the feedback type.
 */
public final class IssueTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final ContactUsActivity activity;

    public IssueTypeChangeListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(checkedId);
        // findViewById gives null when no view has that id, e.g. checkedId -1 after the group is
        // cleared; the previous issueType then stays.
        if (button != null) {
            activity.issueType = button.getText().toString();
        }
    }
}
