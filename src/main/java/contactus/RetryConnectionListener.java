/*
 * Tests connectivity again when the user retries. Online, it taps the submit button in code, so
 * the normal submit path runs. Offline, it reopens the dialog with the activity's own retry
 * listener.
 */
package contactus;

import com.quavivio.v2.almerex.ui.contact_us.ContactUsActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

/**
 * Retry from the contact screen's no-internet dialog: still offline shows it again, back online
 * sends the form.
 */
public final class RetryConnectionListener implements AppUtils.recheckInternet {

    public final ContactUsActivity activity;

    public RetryConnectionListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void referesh() {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // performClick runs whatever click handler the submit button has, so this class needs
            // no access to the sending code.
            activity.tv_submit.performClick();
        } else {
            AppUtils.noInternetDialog(activity, activity.retryListener);
        }
    }
}
