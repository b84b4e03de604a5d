// Stand-in for com.github.psinetron:slycalendarview (SlyCalendarData), which the registry does not serve:
// the chosen range and the look, as plain fields that SlyCalendarView fills in.
package ru.slybeaver.slycalendarview;

import java.util.Date;

public class SlyCalendarData {

    public Date startDate;
    public Date endDate;
    public boolean singleMode;
    public boolean firstMonday;
    public int selectedColor;
    public int textColor;
}
