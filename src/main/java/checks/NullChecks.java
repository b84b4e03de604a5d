/*
 * Static guards that throw NullPointerException with a message naming the null value, plus a
 * null-tolerant equality test and a debug log helper.
 */
package checks;

import android.util.Log;

/**
 * Null checks and equality in the style of Kotlin's Intrinsics.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Two nulls are equal, and a null first argument never reaches equals, so null against a
     * non-null value returns false.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Logs prefix followed by value under the tag NullChecks; a null value prints as the text
     * null.
     */
    public static void logDebug(String value, String prefix) {
        Log.d("NullChecks", prefix + value);
    }
}
