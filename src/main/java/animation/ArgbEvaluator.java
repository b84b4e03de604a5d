/*
 * Interpolates between two packed ARGB colour integers for property animations, mixing the colour
 * channels after removing gamma instead of on the stored bytes. The evaluator keeps no state, so
 * one shared instance serves every animation.
 */
package animation;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator implements TypeEvaluator {

    public static final ArgbEvaluator instance = new ArgbEvaluator();

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        Integer i = (Integer) obj;
        Integer i2 = (Integer) obj2;
        // Alpha is mixed directly, but each RGB byte is raised to the power 2.2 first. For
        // example, a channel of 128 becomes about 0.22 before mixing.
        float f2 = ((i >> 24) & 255) / 255.0f;
        float pow = (float) Math.pow(((i >> 16) & 255) / 255.0f, 2.2d);
        float pow2 = (float) Math.pow(((i >> 8) & 255) / 255.0f, 2.2d);
        float pow3 = (float) Math.pow((i & 255) / 255.0f, 2.2d);
        float pow4 = (float) Math.pow(((i2 >> 16) & 255) / 255.0f, 2.2d);
        float pow5 = (float) Math.pow(((i2 >> 8) & 255) / 255.0f, 2.2d);
        float pow6 = (float) Math.pow((i2 & 255) / 255.0f, 2.2d);
        // A fraction f of 0 gives the start colour's channels and 1 gives the end colour's.
        float d = (((i2 >> 24) & 255) / 255.0f - f2) * f + f2;
        float d2 = (pow4 - pow) * f + pow;
        float d3 = (pow5 - pow2) * f + pow2;
        float d4 = (pow6 - pow3) * f + pow3;
        // The exponent 0.4545… is 1/2.2, which reverses the linearisation. Each channel is then
        // rounded back to 0–255 and shifted into its byte.
        return Math.round(255.0f * d) << 24 | Math.round(((float) Math.pow(d2, 0.45454545454545453d)) * 255.0f) << 16 | Math.round(((float) Math.pow(d3, 0.45454545454545453d)) * 255.0f) << 8 | Math.round(255.0f * ((float) Math.pow(d4, 0.45454545454545453d)));
    }
}
