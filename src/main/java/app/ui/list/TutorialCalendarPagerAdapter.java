package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import calendar.CalendarCellListener;
import calendar.CalendarConfig;
import calendar.CalendarGridAdapter;
import calendarsource.CalendarSource;
import pager.BasePagerAdapter;

/**
 * One pager adapter with two unrelated modes picked by constructor: a two-page profile tutorial,
 * or an endlessly swipeable month calendar. Every overridden method switches on mode, so the
 * untyped fields below mean different things per mode.
 */
public final class TutorialCalendarPagerAdapter extends BasePagerAdapter  {
    // 0: about-the-app profile pages, 1: calendar months
    public final int mode;



    /**
     * Mode 0 holds the Context; mode 1 holds the CalendarSource.
     */
    public final Object source;

    /**
     * Mode 0 holds a LayoutInflater; mode 1 holds the CalendarConfig.
     */
    public final Object config;


    /**
     * Mode 1: list of page tags queued for refresh. Mode 0: the first image view of the last page
     * built.
     */
    public Object primary;

    /**
     * Mode 1: the tag prefix string. Mode 0: the second image view of the last page built.
     */
    public Object secondary;

    /**
     * Set to the grid adapter of the most recently instantiated month only, not of the page on
     * screen.
     */
    public Object gridAdapter;


    public  TutorialCalendarPagerAdapter (Context val) {
        super();
        this.mode = 0;
        this.source = val;
        this.config = LayoutInflater.from(val);
    }


    /**
     * Calendar mode starts with an empty refresh list, so no page is reported as changed until a
     * tag is added to it.
     */
    public  TutorialCalendarPagerAdapter (CalendarConfig config, CalendarSource source) {
        this.mode = 1;

        this.primary = new ArrayList();
        this.secondary = "SLY_CAL_TAG";

        this.config = config;
        this.source = source;
    }

    @Override
    public final void startUpdate() {
    }

    @Override
    public final void finishUpdate() {
    }

    /**
     * -1 and -2 are the ViewPager values for "position unchanged" and "item gone". A page whose
     * tag is in the list is reported gone once and its tag is dropped, so it is rebuilt a single
     * time.
     */
    @Override
    public final int getItemPosition(Object object) {
        int mode = this.mode;

        String s;

        switch (mode) {
            case 1:
                ViewGroup page = (ViewGroup)object;
                s = page.getTag().toString();
                boolean tracked = ((ArrayList)this.primary).contains(s);
                byte result = -1;
                if(!tracked) {
                    result = -1;
                }
                else {
                    ((ArrayList)this.primary).remove(s);
                    result = -2;
                }
                return result;
            default:
                return -1;
        }
    }

    @Override
    public final View instantiateItem(ViewGroup container, int position) {

        int mode = this.mode;

        switch (mode) {
            case 1:
                // The middle of the huge page count is the start month; e.g. position getCount()/2
                // + 3 shows three months after the start date.
                int monthOffset = position - this.getCount() / 2;
                View calendarView = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.slycalendar_calendar, container, false);
                TextView txtWeekday = null;
                Context ctx = container.getContext();
                CalendarConfig config = (CalendarConfig) this.config;
                CalendarSource source = (CalendarSource) this.source;
                CalendarCellListener listener = new CalendarCellListener(this, position);
                CalendarGridAdapter view = new CalendarGridAdapter(ctx, R.layout.slycalendar_single_cell);
                ArrayList array = new ArrayList();
                view.dates = array;
                view.config = config;
                view.source = source;
                view.inflater = LayoutInflater.from(ctx);
                view.monthOffset = monthOffset;
                view.listener = listener;
                view.dates = new ArrayList();
                // 42 cells (six weeks), starting at the first week day on or before the 1st of the month
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTime(config.getStartDate());
                // Field constants 2, 5 and 7 are Calendar.MONTH, DAY_OF_MONTH and DAY_OF_WEEK.
                calendar.add(2, monthOffset);
                calendar.set(5, 1);
                // DAY_OF_WEEK runs Sunday=1..Saturday=7. If the 1st is a Wednesday (4), the grid
                // starts 3 days back with Sunday first, 2 days back with Monday first. With Monday
                // first and the 1st on a Sunday the shift is -1, so the grid starts on the 2nd and
                // the 1st is not shown.
                int dayShift = config.mondayFirst ? calendar.get(7) - 2 : calendar.get(7) - 1;
                calendar.add(5, -dayShift);
                while (view.dates.size() < 42) {
                    view.dates.add(calendar.getTime());
                    calendar.add(5, 1);
                }
                this.gridAdapter = view;
                ((GridView) calendarView.findViewById(R.id.calendarGrid)).setAdapter((CalendarGridAdapter) this.gridAdapter);
                calendar = Calendar.getInstance();
                calendar.setTime(((CalendarConfig) this.config).getStartDate());
                calendar.add(2, monthOffset);

                TextView tv = (TextView) calendarView.findViewById(R.id.txtSelectedMonth);
                tv.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.getTime()));
                // The tag is prefix plus position; these are the strings getItemPosition and
                // destroyItem look up in the refresh list.
                calendarView.setTag("SLY_CAL_TAG" + position);
                container.addView(calendarView);

                calendar = Calendar.getInstance();
                // Header cells are filled in display order: with Monday first, day1..day7 map to
                // Monday..Sunday, otherwise Sunday..Saturday. Each label is the locale's short
                // weekday name with its first letter upper-cased.
                calendar.set(7, ((CalendarConfig) this.config).mondayFirst ? 2 : 1);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day1);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));
                calendar
                        .set(7, ((CalendarConfig) this.config).mondayFirst ? 3 : 2);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day2);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));
                calendar
                        .set(7, ((CalendarConfig) this.config).mondayFirst ? 4 : 3);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day3);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));
                calendar
                        .set(7, ((CalendarConfig) this.config).mondayFirst ? 5 : 4);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day4);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));
                calendar
                        .set(7, ((CalendarConfig) this.config).mondayFirst ? 6 : 5);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day5);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));
                calendar
                        .set(7, ((CalendarConfig) this.config).mondayFirst ? 7 : 6);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day6);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));
                calendar
                        .set(7, ((CalendarConfig) this.config).mondayFirst ? 1 : 7);
                txtWeekday = (TextView) calendarView.findViewById(R.id.day7);
                txtWeekday.setText((new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(0, 1).toUpperCase() + (new SimpleDateFormat("EE", Locale.getDefault())).format(calendar.getTime()).substring(1));


                return calendarView;
            default:
                LinearLayout layoutView = null, layoutViewtwo = null;
                byte firstPage = 0;
                // Both tutorial pages use one layout; position 0 shows the first block and any
                // other position the second.
                View layoutView1 = ((LayoutInflater) this.config).inflate(R.layout.raw_about_the_app_profile_pager, container, false);
                layoutView = (LinearLayout) layoutView1.findViewById(R.id.scroll1);


                layoutViewtwo = (LinearLayout) layoutView1.findViewById(R.id.scroll2);
                this.primary = (ImageView) layoutView1.findViewById(R.id.iv_image_1);
                this.secondary = (ImageView) layoutView1.findViewById(R.id.iv_image_2);

                LinearLayout layoutView2 = (LinearLayout) layoutView1.findViewById(R.id.parent_profile_container);


                String strAR = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
                // For Arabic the container is mirrored and Arabic images are used instead.
                if (strAR.equals("ar")) {
                    layoutView2.setRotationY(180.0F);
                }
                if (strAR.equals("ar")) {
                    ((ImageView) this.primary).setImageResource(R.drawable.tutorial_profile_image_1_ar);
                    ((ImageView) this.secondary).setImageResource(R.drawable.tutorial_profile_image_2_ar);
                }
                if (position == firstPage) {
                    layoutView.setVisibility(View.VISIBLE);
                    layoutViewtwo.setVisibility(View.GONE);
                } else {
                    layoutView.setVisibility(View.GONE);
                    layoutViewtwo.setVisibility(View.VISIBLE);
                }
                // Inserted at index 0 rather than appended, unlike calendar pages.
                container.addView(layoutView1, 0);
                return layoutView1;
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, Object object) {


       int mode = this.mode;

        switch (mode) {
            case 0:
                container.removeView((View) object);
                break;
            default:
                // Drops the page's tag so a stale refresh request is not applied to a later page
                // with the same position.
                ArrayList arrayList = (ArrayList)this.primary;
                View page = (View)object;
                String s = page.getTag().toString();
                arrayList.remove(s);
                container.removeView(page);
                break;
        }
    }



    @Override
    public final boolean isViewFromObject(View view, Object object) {

        int mode = this.mode;
        switch (mode) {

            case 0:
                boolean equal = view.equals(object);
                return equal;

            default:
        return view == object;
        }
    }

    @Override
    public final int getCount() {
        byte pageCount;
        switch(mode) {
        case 0:
        pageCount = 2;

            return pageCount;
        default:
            // Integer.MAX_VALUE pages give an effectively unbounded calendar centred on the start
            // month.
            return 2147483647;

        }
    }

}
