/*
 * Shows an about screen with a tutorial pager, page indicator and embedded video, and applies the
 * stored app language to the resources. If no language has been chosen, the device language is
 * used: English or Arabic sets the code, and the language's name is stored for any language. The
 * video WebView is handed to the pager's page-change listener, so page changes can affect the
 * video. onTouch decides whether the pager or the scroll view may take a drag.
 */
package com.quavivio.v2.almerex.ui.about_app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.chahinem.pageindicator.PageIndicator;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;

import java.util.Locale;

import listeners.QueryTextListener;

import app.ui.list.TutorialCalendarPagerAdapter;

import pager.VideoPageChangeListener;

public class AboutDubaiCalenderAppActivity extends YouTubeBaseActivity implements View.OnTouchListener {

    public ViewPager viewPager;
    public TutorialCalendarPagerAdapter adapter;
    public NestedScrollView scrollView;
    public PageIndicator pageIndicator;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppDubai appDubai = (AppDubai) getApplication();

        appDubai.setAppLocale(this);

        setContentView(R.layout.activity_about_dubai_calender_app);

        PreferenceUtils.sharedInstance().pushScreen(this.getApplicationContext(), "AboutDubaiCalenderAppScreen");

        viewPager = findViewById(R.id.viewpager);
        scrollView = findViewById(R.id.nsv);
        adapter = new TutorialCalendarPagerAdapter(this);
        viewPager.setAdapter(adapter);
        pageIndicator = findViewById(R.id.pageIndicator);

        // The back button closes the screen.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // JavaScript is enabled so the embed page can play the video with this fixed id.
        WebView videoWebView = findViewById(R.id.webview);
                videoWebView.getSettings().setJavaScriptEnabled(true);
                videoWebView.loadUrl("https://www.youtube.com/embed/" +"UzGHFKZBkfk");


        // Any NullPointerException in this block is caught and ignored, which leaves the
        // resources' locale as it was.
        try {
            // "-1" means no language has been chosen. The device language's English name decides
            // the code: "English" gives "en" and "Arabic" gives "ar". For any other language, such
            // as French, only the name is stored and the code stays "-1".
            if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("-1")) {
                Locale locale = Locale.getDefault();
                String displayLanguage = locale.getDisplayLanguage(Locale.ENGLISH);

                PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGE, displayLanguage);
                if (displayLanguage.equals("English")) {
                    PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODE, "en");

                } else if (displayLanguage.equals("Arabic")) {
                    PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODE, "ar");

                }
            }

            String languageToLoad = null;
            try {
                // If reading the code throws a NullPointerException, the locale falls back to
                // "en".
                languageToLoad = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
            } catch (NullPointerException e) {
                languageToLoad = "en";
            }
            Locale locale = new Locale(languageToLoad);
            Configuration config = getResources().getConfiguration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (NullPointerException exception) {
        }

        // The pager reports page changes to a listener that holds the video WebView.
        viewPager.addOnPageChangeListener(new VideoPageChangeListener(videoWebView));
        // The indicator is attached after the adapter is set, so it sees the tutorial pages.
        pageIndicator.attachTo(viewPager);

        adapter.callback = new QueryTextListener(this, 14);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // These are the pointer's absolute raw screen coordinates, not distances moved, so
                // the branch depends on where the finger is. At raw (100, 400) the vertical branch
                // runs; at (500, 200) the horizontal branch runs; at (20, 25) neither runs.
                int deltaXAbs = Math.abs((int) event.getRawX());
                int deltaYAbs = Math.abs((int) event.getRawY());
                if (deltaYAbs > deltaXAbs && deltaYAbs > 30) {
                    viewPager.getParent().requestDisallowInterceptTouchEvent(false);
                    scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (deltaXAbs > deltaYAbs && deltaXAbs > 30) {
                    viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                    scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // Lifting the finger lets both parents intercept again, and returning false lets the
            // touched view handle the event as usual.
            case MotionEvent.ACTION_UP:
                scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                viewPager.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return false;
    }
}
