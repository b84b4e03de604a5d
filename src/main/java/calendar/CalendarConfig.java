package calendar;

import ru.slybeaver.slycalendarview.SlyCalendarData;

/**
 * The app's name for the SlyCalendarView settings and picked range (SlyCalendarData): the filter
 * screen and Home's custom-dates dialog read startDate and endDate from it after the user picks.
 */
public class CalendarConfig extends SlyCalendarData {
}
