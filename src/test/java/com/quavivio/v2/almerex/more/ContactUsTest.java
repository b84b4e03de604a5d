/*
 * Fills the Contact us form step by step under Robolectric and checks the name and e-mail errors,
 * the word counter and the feedback record that the shared stub keeps after a valid send.
 */
package com.quavivio.v2.almerex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Contact us refuses an empty name and a bad e-mail, and sends good feedback, which the stub stores. */
public class ContactUsTest extends MoreTestBase {

    @Test
    public void refusesBadInputAndSendsGoodFeedback() {
        english();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();

        // Submitting an empty form shows the name error.
        activity.tv_submit.performClick();
        assertEquals(View.VISIBLE, activity.name_error.getVisibility());

        activity.edt_name.setText("Omar");
        activity.edt_email.setText("omar@");
        activity.edt_message.setText("The map   does not open");
        // The errors follow the text as it changes, not only on submit: a name clears the name
        // error, and an e-mail without a domain shows the e-mail error.
        assertEquals(View.GONE, activity.name_error.getVisibility());
        assertEquals(View.VISIBLE, activity.email_error.getVisibility());
        activity.tv_submit.performClick();
        // The message has runs of spaces yet counts as 5 words, so a run of spaces counts as one
        // separator.
        assertEquals("5 / 500 words", activity.wordsTxt.getText().toString());

        activity.edt_email.setText("omar@example.com");
        assertEquals(View.GONE, activity.email_error.getVisibility());
        activity.tv_submit.performClick();
        // The activity finishes only after the send, so waiting for it means the stub has the
        // feedback.
        waitFor(activity::isFinishing);

        assertEquals(1, backend.feedback().size());
        Map<String, Object> sent = backend.feedback().get(0);
        assertEquals("Omar", sent.get("firstName"));
        assertEquals("omar@example.com", sent.get("email"));
        // No type is chosen in the form, so the sent type is the default one.
        assertEquals("Issue", sent.get("type"));
        // Only the start of the sent text is checked.
        assertTrue(String.valueOf(sent.get("text")).startsWith("The map"));
    }
}
