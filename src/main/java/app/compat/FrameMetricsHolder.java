/*
 * Holds one FrameMetricsAggregator, created together with the holder.
 */
package app.compat;

public class FrameMetricsHolder {
    public final FrameMetricsAggregator aggregator = new FrameMetricsAggregator();
}
