/*
 * Opens the About screen and the About-the-app tutorial under Robolectric, in English through
 * MoreTestBase, and checks the page count, the embedded video, the back button and the second
 * tutorial page.
 */
package com.quavivio.v2.almerex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.about_app.AboutDubaiCalenderAppActivity;
import com.quavivio.v2.almerex.ui.about_app.AboutTheAppTutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The About screen (pager and video) and the About-the-app tutorial. */
public class AboutTest extends MoreTestBase {

    @Test
    public void aboutPagerVideoAndTutorial() {
        english();
        AboutDubaiCalenderAppActivity about = Robolectric.buildActivity(AboutDubaiCalenderAppActivity.class).setup().get();
        // The About pager has exactly two pages.
        assertEquals(2, about.viewPager.getAdapter().getCount());
        WebView video = about.findViewById(R.id.webview);
        // Only the end of the last loaded URL is checked, so the host part may differ.
        assertTrue(shadowOf(video).getLastLoadedUrl().endsWith("/embed/UzGHFKZBkfk"));
        about.findViewById(R.id.back).performClick();
        // Back closes the screen by finishing the activity.
        assertTrue(about.isFinishing());

        AboutTheAppTutorialActivity tutorial = Robolectric.buildActivity(AboutTheAppTutorialActivity.class).setup().get();
        // instantiateItem is called directly with a throwaway container, which builds page 1
        // without swiping the pager; on that page scroll2 is shown and scroll1 hidden.
        View second = (View) tutorial.adapter.instantiateItem(new FrameLayout(tutorial), 1);
        assertEquals(View.GONE, second.findViewById(R.id.scroll1).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.scroll2).getVisibility());
        tutorial.viewPager.setCurrentItem(1);
        assertEquals(1, tutorial.viewPager.getCurrentItem());
    }
}
