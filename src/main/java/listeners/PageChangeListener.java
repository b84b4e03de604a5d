/*
 * Only onPageSelected does any work; the two scroll callbacks are empty.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import com.quavivio.v2.almerex.ui.introduction.IntroductionActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import analytics.AnalyticsLogger;

/**
 * Logs intro_page with the page's name each time the introduction moves to a page.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private static final String[] PAGE_NAMES = {"first", "second", "third"};

    public final IntroductionActivity activity;

    public PageChangeListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Nothing is logged unless the stored analytics consent flag is on.
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            // Positions past the name table fall back to a 1-based number: position 3 logs "4".
            String name = position < PAGE_NAMES.length ? PAGE_NAMES[position] : String.valueOf(position + 1);
            AnalyticsLogger.logEvent(AnalyticsLogger.createBundle("page_name", name), "intro_page");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
