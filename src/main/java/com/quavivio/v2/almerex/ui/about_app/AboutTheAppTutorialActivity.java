/*
 * Builds the tutorial screen in a fixed order: it applies the saved language, inflates the layout
 * and pushes the screen name to PreferenceUtils. The pager then gets its adapter before the
 * indicator is attached.
 */
package com.quavivio.v2.almerex.ui.about_app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.chahinem.pageindicator.PageIndicator;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import app.ui.list.TutorialCalendarPagerAdapter;

/**
 * "About the app" tutorial, opened from More: the two profile tutorial pages of
 * TutorialCalendarPagerAdapter with a page indicator and a close button.
 */
public class AboutTheAppTutorialActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TutorialCalendarPagerAdapter adapter;
    public PageIndicator pageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated views pick up the chosen language and its
        // layout direction.
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_about_the_app_tutorial);
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "AboutTheAppScreen");

        viewPager = findViewById(R.id.viewpager);
        adapter = new TutorialCalendarPagerAdapter(this);
        viewPager.setAdapter(adapter);
        pageIndicator = findViewById(R.id.pageIndicator);
        // attachTo comes after setAdapter, so the indicator finds the pager's pages already in
        // place.
        pageIndicator.attachTo(viewPager);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
