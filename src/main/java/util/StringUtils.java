/*
 * Static helpers that join strings and numbers with +, test prefixes or substrings, colour a
 * TextView from a colour resource, and write debug log lines under the tag StringUtils.
 */
package util;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * String joining and matching, and text colour helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The int is written in decimal, so concat("page ", 3, "/5") gives "page 3/5".
     */
    public static String concat(String first, int second, String third) {
        return first + second + third;
    }

    public static String concatInt(String first, int second) {
        return first + second;
    }

    /**
     * Appends to the caller's builder and returns all of its contents, so calls on one builder
     * accumulate. From an empty builder, 12 with "s" gives "12s", and a second call with 3 and "s"
     * gives "12s3s".
     */
    public static String appendAndBuild(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // Compares only the first prefix.length() characters of each. A prefix longer than text
        // gives false, an empty prefix gives true, and ignoreCase makes "Abc" match "ab".
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** Logs a click on the given tag. */
    public static void handleClick(Object tag) {
        Log.d("StringUtils", "click: " + tag);
    }

    /** Logs the given value. */
    public static void inspect(Object value) {
        Log.d("StringUtils", String.valueOf(value));
    }
}
