/*
 * Applies the date range picked in a calendar dialog to the stored event filter and moves on to
 * the discover screen. The dialog is always dismissed first. With neither a start nor an end date,
 * only the date-filter preference is set to "-1" and the screen stays. Otherwise the start date,
 * and the end date when there is one, is stored as the number that
 * AppUtils.convertDateToUnixWithoutTime returns. A short "dd MMM" label is saved as the date
 * filter, and DiscoverFragment is opened.
 */
package app.home.ui;

import android.app.Dialog;
import android.view.View;

import ru.slybeaver.slycalendarview.SlyCalendarData;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFilterClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;
    public final SlyCalendarData filter;

    public DateFilterClickListener(HomeFragment fragment, Dialog dialog, SlyCalendarData filter) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // With both dates null this writes through fragment.preferences and returns without
        // navigating, so the start-date and end-date preferences keep whatever they held before.
        if (this.filter.startDate == null && this.filter.endDate == null)
            this.fragment.preferences.putString(PREFS.DATEFILTER, "-1");
        else {
            Date beginDate = new Date(this.filter.startDate.getTime());
            // The label pattern gives day and short month name, for example "05 Mar"; with no
            // Locale given, the month text follows the device's default locale.
            DateFormat df = new SimpleDateFormat("dd MMM");
            String filterDate = df.format(beginDate);
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to yyyy-MM-dd drops the time of day, so the stored value depends only on
            // the calendar day of the start date.
            String datePattern1Str = df2.format(beginDate);
            long datePattern1InMs = AppUtils.convertDateToUnixWithoutTime(datePattern1Str);
            PreferenceUtils.sharedInstance().putString(PREFS.STARTDATE, ""+datePattern1InMs);
            if (this.filter.endDate != null) {
                Date endDate = new Date(this.filter.endDate.getTime());
                // A range label joins both ends with " - ", for example "05 Mar - 09 Mar".
                filterDate = filterDate + " - " + df.format(endDate);
                String endDatePattern1Str = df2.format(endDate);
                long endDatePattern1InMs = AppUtils.convertDateToUnixWithoutTime(endDatePattern1Str);
                PreferenceUtils.sharedInstance().putString(PREFS.ENDDATE, ""+endDatePattern1InMs);
            } else {
                // A single-day choice stores "-1" as the end date in place of a number.
                PreferenceUtils.sharedInstance().putString(PREFS.ENDDATE, "-1");
                PreferenceUtils.sharedInstance().putString(PREFS.DATEFILTER, "-1");
            }
            // This write runs on both branches, so the date filter ends up holding the label.
            PreferenceUtils.sharedInstance().putString(PREFS.DATEFILTER, filterDate);
            // EVENTSFROM is set to the localized "events" string before DiscoverFragment opens.
            PreferenceUtils.sharedInstance().putString(PREFS.EVENTSFROM, this.fragment.getString(R.string.events));
            this.fragment.openFragment(new DiscoverFragment());
        }
    }
}
