/*
 * Routes each frame's metrics into the aggregator. For every flag bit set in trackingFlags, one
 * FrameMetrics duration is rounded into the matching slot. Calls arrive on the handler given when
 * the listener was attached, and dropCount is ignored.
 */
package app.compat;

import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {

    public final FrameMetricsAggregator aggregator;

    public FrameMetricsListener(FrameMetricsAggregator aggregator) {
        this.aggregator = aggregator;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCount) {
        FrameMetricsAggregator aggregator = this.aggregator;
        // Bit 1 maps to slot 0 with metric 8, FrameMetrics.TOTAL_DURATION; under the aggregator's
        // fixed flags only this branch runs.
        if ((aggregator.trackingFlags & 1) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[0], frameMetrics.getMetric(8));
        }
        if ((aggregator.trackingFlags & 2) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[1], frameMetrics.getMetric(1));
        }
        if ((aggregator.trackingFlags & 4) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[2], frameMetrics.getMetric(3));
        }
        if ((aggregator.trackingFlags & 8) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[3], frameMetrics.getMetric(4));
        }
        if ((aggregator.trackingFlags & 16) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[4], frameMetrics.getMetric(5));
        }
        // Bits 64 and 32 are checked out of order, but each bit still writes the slot at its bit
        // position, here 6 and then 5.
        if ((aggregator.trackingFlags & 64) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[6], frameMetrics.getMetric(7));
        }
        if ((aggregator.trackingFlags & 32) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[5], frameMetrics.getMetric(6));
        }
        if ((aggregator.trackingFlags & 128) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[7], frameMetrics.getMetric(0));
        }
        if ((aggregator.trackingFlags & 256) != 0) {
            FrameMetricsAggregator.recordDuration(aggregator.metrics[8], frameMetrics.getMetric(2));
        }
    }
}
