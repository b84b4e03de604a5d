/*
 * Builds the About screen's two tutorial pages from one layout, showing its scroll1 section on
 * page 0 and scroll2 on page 1, mirrored and with Arabic images when the language code is "ar".
 * The shown constructor fixes mode 0 and stores the context and an inflater. ViewPager calls
 * instantiateItem for each page, uses the returned root view as the page key in isViewFromObject
 * and destroyItem, and calls getItemPosition after notifyDataSetChanged. Mode 1 branches read
 * primary as a list of tags for pages that need rebuilding.
 */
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

import androidx.viewpager.widget.PagerAdapter;

/**
 * One pager adapter with two unrelated modes picked by constructor: a two-page profile tutorial,
 * or an endlessly swipeable month calendar. Every overridden method switches on mode, so the
 * untyped fields below mean different things per mode. The calendar mode's constructor and month
 * pages (library code) are left out, so only the tutorial mode (0) is ever built.
 */
public final class TutorialCalendarPagerAdapter extends PagerAdapter  {
    // 0: about-the-app profile pages, 1: calendar months
    public final int mode;



    /**
     * The Context given to the constructor.
     */
    public final Object source;

    /**
     * Mode 0 holds a LayoutInflater; mode 1 holds the SlyCalendarData.
     */
    public final Object config;


    /**
     * Mode 0: iv_image_1 of the page instantiated last, replaced on each new page. Mode 1: read as
     * an ArrayList of tags of pages to rebuild.
     */
    public Object primary;

    /**
     * Mode 0: iv_image_2 of the page instantiated last.
     */
    public Object secondary;

    public Object gridAdapter;

    /** Set by the About screen; the pages do not call it. */
    public Object callback;


    public  TutorialCalendarPagerAdapter (Context val) {
        super();
        this.mode = 0;
        this.source = val;
        this.config = LayoutInflater.from(val);
    }


    @Override
    public final void startUpdate(ViewGroup container) {
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
    }

    /**
     * -1 is PagerAdapter.POSITION_UNCHANGED and -2 is POSITION_NONE. Mode 0 pages are never
     * rebuilt on notifyDataSetChanged. In mode 1, a page whose tag is listed in primary gets -2
     * only once, because its tag is removed as it is reported.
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
            default:
                LinearLayout layoutView = null, layoutViewtwo = null;
                byte firstPage = 0;
                // Every page inflates the whole layout with both sections, and position decides
                // which section shows.
                View layoutView1 = ((LayoutInflater) this.config).inflate(R.layout.raw_about_the_app_profile_pager, container, false);
                layoutView = (LinearLayout) layoutView1.findViewById(R.id.scroll1);


                layoutViewtwo = (LinearLayout) layoutView1.findViewById(R.id.scroll2);
                this.primary = (ImageView) layoutView1.findViewById(R.id.iv_image_1);
                this.secondary = (ImageView) layoutView1.findViewById(R.id.iv_image_2);

                LinearLayout layoutView2 = (LinearLayout) layoutView1.findViewById(R.id.parent_profile_container);


                String strAR = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
                if (strAR.equals("ar")) {
                    // Flipping on the Y axis mirrors the container left to right for the Arabic
                    // layout.
                    layoutView2.setRotationY(180.0F);
                }
                if (strAR.equals("ar")) {
                    ((ImageView) this.primary).setImageResource(R.drawable.tutorial_profile_image_1_ar);
                    ((ImageView) this.secondary).setImageResource(R.drawable.tutorial_profile_image_2_ar);
                }
                // getCount is 2 in this mode, so the else branch is page 1.
                if (position == firstPage) {
                    layoutView.setVisibility(View.VISIBLE);
                    layoutViewtwo.setVisibility(View.GONE);
                } else {
                    layoutView.setVisibility(View.GONE);
                    layoutViewtwo.setVisibility(View.VISIBLE);
                }
                // The returned root view is the key ViewPager hands back to destroyItem and
                // isViewFromObject.
                container.addView(layoutView1, 0);
                return layoutView1;
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {


       int mode = this.mode;

        switch (mode) {
            case 0:
                container.removeView((View) object);
                break;
            default:
                // Mode 1 also drops the page's tag from the rebuild list, so getItemPosition no
                // longer reports it.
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
                // View does not override equals, so this is the same identity test as the default
                // branch.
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
            // Integer.MAX_VALUE lets mode 1 be swiped almost without end.
            return 2147483647;

        }
    }

}
