/*
 * Holds twelve consecutive integer identifiers in one public static array, kept as shared
 * constants for the dot indicator.
 */
package app.indicator;

public abstract class DotIndicatorAttrs {
    public static final int[] dotIndicatorAttrs = new int[]{
            2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084};


}
