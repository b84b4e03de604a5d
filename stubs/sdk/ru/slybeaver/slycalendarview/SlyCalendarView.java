// Stand-in for com.github.psinetron:slycalendarview (SlyCalendarView), which the registry does not serve.
// A month calendar: the first tap picks the start date, a later tap the end date (a tap before the start,
// or after a full range, starts again); the picks are written into the SlyCalendarData it was given.
package ru.slybeaver.slycalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.Date;

public class SlyCalendarView extends FrameLayout {

    private SlyCalendarData data = new SlyCalendarData();
    private final CalendarView calendar;

    public SlyCalendarView(Context context) {
        this(context, null);
    }

    public SlyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = new CalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            pick(c.getTime());
        });
    }

    public void setSlyCalendarData(SlyCalendarData data) {
        this.data = data;
        calendar.setFirstDayOfWeek(data.firstMonday ? Calendar.MONDAY : Calendar.SUNDAY);
    }

    public SlyCalendarData getSlyCalendarData() {
        return data;
    }

    /** Takes one tapped day into the range. */
    public void pick(Date day) {
        if (data.singleMode || data.startDate == null || data.endDate != null || day.before(data.startDate)) {
            data.startDate = day;
            data.endDate = null;
        } else if (day.after(data.startDate)) {
            data.endDate = day;
        }
    }
}
