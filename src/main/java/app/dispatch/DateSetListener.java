/*
 * Turns the date chosen in the birth-date picker into MM-dd-yyyy text and writes it into the
 * date-of-birth field of the activity reached through the owning click listener; it also replaces
 * that activity's dateFormat on every pick.
 */
package app.dispatch;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditProfileClickListener owner;

    public DateSetListener(EditProfileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar utcCal = Calendar.getInstance();
        // Zeroing the time first clears the milliseconds, which set() below leaves untouched, so
        // the Date is exactly midnight local time. Month is 0-based in both DatePicker and
        // Calendar, so year 1990, month 4, day 7 formats as 05-07-1990.
        utcCal.setTimeInMillis(0);
        utcCal.set(year, month, dayOfMonth, 0, 0, 0);
        Date date = utcCal.getTime();
        owner.activity.dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        String selectedDate = owner.activity.dateFormat.format(date);
        owner.activity.dateOfBirthEdit.setText(selectedDate);
    }
}
