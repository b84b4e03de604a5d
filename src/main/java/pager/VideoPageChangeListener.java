/*
 * Reloads the given WebView each time the pager selects a page. The scroll and scroll-state
 * callbacks do nothing.
 */
package pager;

import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

/**
 * About screen: swiping to another page reloads the embedded video, which stops it playing.
 */
public final class VideoPageChangeListener implements ViewPager.OnPageChangeListener {

    public final WebView webView;

    public VideoPageChangeListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every selection, including a swipe back to the page that holds the WebView, and
        // reloads whatever page it shows.
        webView.reload();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
