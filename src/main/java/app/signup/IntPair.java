/*
 * Mutable holder for either two integers or a start, end and step range. Each constructor fills
 * one group and leaves the other group null.
 */
package app.signup;

public final class IntPair {

    public Integer firstValue;

    public Integer secondValue;


    public Integer startValue;

    public Integer endValue;


    public Integer stepValue;

    public IntPair(Integer startValue, Integer endValue, Integer stepValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.firstValue = null;
        this.secondValue = null;
        this.stepValue = stepValue;
    }

    public IntPair(Integer firstValue, Integer secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * All five fields stay null until they are assigned directly.
     */
    public IntPair() {
    }
}
