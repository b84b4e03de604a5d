/*
 * Builds the starting per-dot state for a page indicator with count dots. Index 0 is marked as the
 * current page. With five dots or fewer, every other dot is marked full; with more, a short head
 * of full dots leads into a shrinking tail and then hidden dots. Size, spacing, radius, the size
 * map and the callback are only stored here, while PageIndicatorListener later changes
 * currentPage, states and maxPosition when the user pages back.
 */
package app.indicator;

import java.util.Iterator;
import java.util.Map;

import re.IntIterator;
import re.IntProgression;

import checks.NullChecks;

import x5.RangeUtils;

public final class DotIndicatorState {
    public final int dotRadius;
    public final int dotSize;
    public final int dotSpacing;
    public final Map dotSizes;

    public final IndicatorCallback listener;
    public int currentPage;

    /**
     * One rank per dot; PageIndicatorListener compares these numerically, raising values below 3
     * or 1.
     */
    public final byte[] states;
    /**
     * Scroll offset that PageIndicatorListener only ever lowers when paging back.
     */
    public int maxPosition;
    public DotIndicatorState(int count, int dotSize, int dotSpacing, int dotRadius, Map dotSizes,
                             IndicatorCallback indicatorCallback) {
        NullChecks.checkNotNull(dotSizes, "dotSizes");
        this.dotSize = dotSize;
        this.dotSpacing = dotSpacing;
        this.dotRadius = dotRadius;
        this.dotSizes = dotSizes;
        this.listener = indicatorCallback;
        this.states = new byte[count];
        // A count of 0 gives an empty array and no marks.
        if (count > 0) {
            this.states[0] = (byte)6;
        }
        if (count <= 5) {
            Iterator i = RangeUtils.range(1, count).iterator();
            while (((IntIterator) i).hasNext) {
                this.states[((IntIterator) i).nextInt()] = (byte)5;
            }
        } else {
            Iterator j = (new IntProgression(1, 3, 1)).iterator();
            while (((IntIterator) j).hasNext) {
                this.states[((IntIterator) j).nextInt()] = (byte)5;
            }

            // Reached only with six or more dots, so indexes 4 and 5 always exist here.
            this.states[4] = (byte)4;
            if (count > 5) {
                this.states[5] = (byte)2;
            }

            // Every dot from index 6 on starts at 0.
            Iterator iterator = RangeUtils.range(6, count).iterator();
            while (((IntIterator) iterator).hasNext) {
                this.states[((IntIterator) iterator).nextInt()] = (byte)0;
            }
        }
    }
}
