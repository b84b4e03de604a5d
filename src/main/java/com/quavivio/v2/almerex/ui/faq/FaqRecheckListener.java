/*
 * Retry action for the FAQ screen's no-internet dialog; once online it shows the progress view and
 * requests the FAQs in the saved language code.
 */
package com.quavivio.v2.almerex.ui.faq;

import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import network.NetworkUtils;

/**
 * Retry from the FAQ screen's no-internet dialog: still offline shows the dialog again, back
 * online loads the FAQs.
 */
public final class FaqRecheckListener implements AppUtils.recheckInternet {

    public final FaqsActivity activity;

    public FaqRecheckListener(FaqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void referesh() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // Reopens the dialog with the activity's own recheckListener, so further Retry taps
            // keep going through the listener the activity holds.
            AppUtils.noInternetDialog(activity, activity.recheckListener);
        } else {
            activity.showProgress(true);
            activity.viewModel.getFaqs(PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE));
        }
    }
}
