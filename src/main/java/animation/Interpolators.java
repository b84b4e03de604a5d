package animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import easing.FastOutLinearInEasing;
import easing.FastOutSlowInEasing;
import easing.LinearOutSlowInEasing;

/**
 * Shared instances are reused across animations. DECELERATE_INTERPOLATOR uses the platform default
 * factor of 1.0.
 */
public abstract class Interpolators {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutSlowInEasing FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInEasing();
    public static final FastOutLinearInEasing FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInEasing();
    public static final LinearOutSlowInEasing LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInEasing();
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
}
