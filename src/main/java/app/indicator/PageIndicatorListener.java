/*
 * Reacts to page changes in one of two modes chosen by the constructor. Mode 0 drives a
 * PageIndicator. Forward selections call its d(). Backward selections step the indicator's
 * DotIndicatorState back one page in place, re-ranking dots, possibly shifting the tail and
 * lowering the scroll offset, and then call a(). Mode 1, built for a GalleryActivity, only counts
 * selections in lastPosition, starting from -1.
 */
package app.indicator;

import android.view.KeyEvent;

import com.chahinem.pageindicator.PageIndicator;
import com.twitter.sdk.android.tweetui.GalleryActivity;

import i2.PageChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

import re.IntIterator;
import re.IntRange;

import checks.NullChecks;

import x5.RangeUtils;

public final class PageIndicatorListener  implements PageChangeListener  {
    public PageIndicatorListener(PageIndicator indicator) {
        super();
        // Mode 0 leaves lastPosition at its default of 0, so a first selection of page 0 counts as
        // no change.
        this.mode = 0;
        NullChecks.checkNotNull(indicator, "indicator");
        this.target = indicator;
    }
    public int lastPosition;
    public final KeyEvent.Callback target;
    /**
     * 0 selects the PageIndicator behaviour and 1 the GalleryActivity one; target is cast to match
     * in each branch.
     */
    public final int mode;

    public PageIndicatorListener(GalleryActivity galleryActivity) {
        mode=1;

        this.target = galleryActivity;
        // -1 means no page has been seen yet; onPageScrolled replaces it with 0 on the first
        // report of page 0 at zero offset.
        this.lastPosition = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(float offset, int position) {
        int i;
        switch (mode){
            // Mode 0 ignores scroll progress and reacts only to selections.
            case 0: return;
            default:
                i=lastPosition;
                if (i == -1 && position == 0 && offset == 0.0D) {
                    ++i;
                    this.lastPosition =i;
                }
        }

    }

    @Override
    public void onPageSelected(int position) {
        switch (mode){
            case 0: {
                int previous = lastPosition;
                if (position != previous) {
                    // Only a strictly larger position counts as forward; an equal position skips
                    // both branches but still updates lastPosition.
                    if (previous < position) {
                        ((PageIndicator)target).d();
                    } else {
                        final PageIndicator indicator=(((PageIndicator)target));
                        // q may be null, in which case only a() runs.
                        DotIndicatorState dotIndicatorState = indicator.q;
                        update: {
                            if (dotIndicatorState != null) {
                                int pos = dotIndicatorState.currentPage;
                                // At page 0 there is nothing to step back to, so the dots stay
                                // unchanged.
                                if (pos != 0) {
                                    int posToDecBy1 = pos - 1;
                                    dotIndicatorState.currentPage = posToDecBy1;
                                    byte[] states = dotIndicatorState.states;
                                    // With five dots or fewer every dot other than the current one
                                    // is full, so swapping the two ranks is all that is needed.
                                    if (states.length <= 5) {
                                        states[posToDecBy1] = (byte)6;
                                        states[pos] = (byte)5;
                                    } else {
                                        states[posToDecBy1] = (byte)6;
                                        states[pos] = (byte)5;
                                        // Requiring posToDecBy1 < length - 4 means pos is at most
                                        // length - 4, which keeps pos + 3 inside the array.
                                        int limit = states.length - 4;
                                        boolean shifted = false;
                                        // a run of full dots after the selection shifts the shrinking tail one step back
                                        if (posToDecBy1 < limit) {
                                            byte full = (byte)5;
                                            if (5 == full && states[pos + 1] == full && states[pos + 2] == full) {
                                                int edge = pos + 3;
                                                // Example with ten dots ranked 1, 3, 5, 5, 6, 5, 5,
                                                // 5, 4, 2 and currentPage 4: the swap and the shift
                                                // give 1, 3, 5, 6, 5, 5, 5, 4, 2, 0. The old 4 and 2
                                                // move one step left and the last dot is hidden.
                                                if (states[edge] == full) {
                                                    states[edge] = (byte)4;
                                                    int next = pos + 4;
                                                    if (next < states.length) {
                                                        states[next] = (byte)2;
                                                        IntRange tail = RangeUtils.range(pos + 5, states.length);
                                                        ArrayList list = new ArrayList<>();
                                                        Iterator iterator = tail.iterator();
                                                        while (true) {
                                                            IntIterator intIterator = (IntIterator) iterator;
                                                            if (!intIterator.hasNext) {
                                                                break;
                                                            }
                                                            Object index = intIterator.next();
                                                            // Collects the contiguous non-hidden dots after the
                                                            // new 2 and stops at the first 0, so dots already
                                                            // hidden further on are not revisited.
                                                            if (states[((Number) index).intValue()] == (byte)0) {
                                                                break;
                                                            }
                                                            list.add(index);
                                                        }
                                                        // A second pass sets every collected index to 0.
                                                        Iterator hidden = list.iterator();
                                                        while (hidden.hasNext()) {
                                                            states[((Number) hidden.next()).intValue()] = (byte)0;
                                                        }
                                                    }
                                                    // shifted is set even when next falls past the end,
                                                    // so the scroll step below still runs.
                                                    shifted = true;
                                                }
                                            }
                                        }
                                        int current = dotIndicatorState.currentPage;
                                        int before = current - 1;
                                        // Raises the dot just before the new current page to at
                                        // least 3. Only when that happens is the dot before it
                                        // raised to at least 1, so the head tapers to the left.
                                        if (before >= 0 && states[before] < (byte)3) {
                                            states[before] = (byte)3;
                                            int beforePrevious = current - 2;
                                            if (beforePrevious >= 0 && states[beforePrevious] < (byte)1) {
                                                states[beforePrevious] = (byte)1;
                                            }
                                        } else if (!shifted) {
                                            // With no re-ranking and no shift, the scroll offset
                                            // is left alone; a() still runs.
                                            break update;
                                        }
                                        // The offset is the new page's index times one dot slot;
                                        // for example dotSize 8, dotSpacing 4 and current 3 give
                                        // 36.
                                        int scroll = (dotIndicatorState.dotSize + dotIndicatorState.dotSpacing) * current;
                                        // maxPosition only decreases here, and the callback is
                                        // cast to PageIndicator to pass the new value to c().
                                        if (scroll < dotIndicatorState.maxPosition) {
                                            dotIndicatorState.maxPosition = scroll;
                                            IndicatorCallback callback = dotIndicatorState.listener;
                                            if (callback != null) {
                                                ((PageIndicator) callback).c(scroll);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        indicator.a();
                    }
                }
                // Recorded after every mode-0 selection, including backward moves and repeats, for
                // the next comparison.
                lastPosition = position;
                return;
            }
            default:
                // Mode 1 ignores position and simply counts selections from its starting value.
                lastPosition++;
                return;
        }

    }
}
