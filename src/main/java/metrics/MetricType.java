/*
 * Kinds of metric value: plain numbers or times.
 */
package metrics;

public enum MetricType
{
    NUMERIC,

    TIME
}
