/*
 * Tells whether a lower or a higher metric value ranks better; toString gives the upper-snake-case
 * label, for example LOWER_IS_BETTER.
 */
package metrics;

public enum ComparisonOrder
{
    LowerIsBetter("LOWER_IS_BETTER"),
    HigherIsBetter("HIGHER_IS_BETTER");

    public final String label;

    ComparisonOrder(String label)
    {
        this.label = label;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
