// Stand-in for com.github.chahinem:pageindicator (PageIndicator), which the registry does not serve.
// It takes its place in layouts and accepts the pager; it draws no dots.
package com.chahinem.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicator extends View {

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(ViewPager viewPager) {
    }
}
