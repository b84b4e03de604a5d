/*
 * Handles the button of a notification dialog. It closes the dialog, then acts on the
 * notification's action string: it opens an event by ID, shows the discover screen after saving
 * category IDs, or opens a URL with a title in an in-app browser screen.
 */
package app.dashboard.events;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.notification.BrowserNotificationUrlActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.home.ui.HomeFragment;

public final class NotificationActionListener implements View.OnClickListener {

    public final DashboardActivity activity;
    public final Dialog dialog;
    public final String action;
    public final String categoryIds;
    public final String redirectUrl;
    public final String redirectTitle;

    public NotificationActionListener(DashboardActivity activity,
                                      Dialog dialog,
                                      String action,
                                      String categoryIds,
                                      String redirectUrl,
                                      String redirectTitle) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
        this.categoryIds = categoryIds;
        this.redirectUrl = redirectUrl;
        this.redirectTitle = redirectTitle;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before any action, so it is gone for every action, including unknown
        // ones, which do nothing else.
        dialog.dismiss();

        // Action names are compared case-sensitively.
        if (action.equals("Event")) {
            // For Event, categoryIds carries the event ID passed to loadEventById.
            DashboardActivity.loadEventById(activity, categoryIds);
        } else if (action.equals("Category")) {
            // Category acts only when the container shows HomeFragment; from any other screen, the
            // click just closes the dialog.
            if (activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment) {
                // Both preferences are written before DiscoverFragment is shown.
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM,
                        activity.getString(R.string.notifications));
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYIDS,
                        categoryIds);

                activity.showFragment(new DiscoverFragment());
            }
        } else if (action.equals("Redirect")) {
            Intent intent = new Intent(activity, BrowserNotificationUrlActivity.class);
            intent.putExtra(AppUtils.EXTRA_INIT_URL, redirectUrl);
            intent.putExtra(AppUtils.EXTRA_TITLE, redirectTitle);
            activity.startActivity(intent);
        }
    }
}
