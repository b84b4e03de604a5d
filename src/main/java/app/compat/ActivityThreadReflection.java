/*
 * Looks up, once in a static initializer, the platform's ActivityThread class and two overloads of
 * its performStopActivity method through reflection, and makes each method it finds accessible. A
 * lookup that throws anything leaves its field null. A missing class leaves both method fields
 * null, so callers must check for null before invoking. The initializer also makes two Activity
 * fields accessible but keeps neither.
 */
package app.compat;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Method;

public abstract class ActivityThreadReflection {

    public static final Class activityThreadClass;

    public static final Method performStopActivityWithToken;

    public static final Method performStopActivity;

    // Each lookup is resolved reflectively and left null when unavailable.
    static {
        new Handler(Looper.getMainLooper());
        Method method = null;
        Class cls = null;
        try {
            cls = Class.forName("android.app.ActivityThread");
        } catch (Throwable unused) {
        }
        activityThreadClass = cls;
        try {
            Activity.class.getDeclaredField("mMainThread").setAccessible(true);
        } catch (Throwable unused) {
        }
        try {
            Activity.class.getDeclaredField("mToken").setAccessible(true);
        } catch (Throwable unused) {
        }
        Class threadClass = activityThreadClass;
        Method declaredMethod;
        if (threadClass != null) {
            try {
                // Overload taking a token, a boolean and a String; it is stored in
                // performStopActivityWithToken.
                declaredMethod = threadClass.getDeclaredMethod("performStopActivity", IBinder.class, boolean.class, String.class);
                declaredMethod.setAccessible(true);
            } catch (Throwable unused) {
                declaredMethod = null;
            }
        } else {
            declaredMethod = null;
        }
        performStopActivityWithToken = declaredMethod;
        Class threadClass2 = activityThreadClass;
        if (threadClass2 != null) {
            try {
                // Overload taking only a token and a boolean. It is resolved on its own, so either
                // overload can be found without the other.
                Method shortMethod = threadClass2.getDeclaredMethod("performStopActivity", IBinder.class, boolean.class);
                shortMethod.setAccessible(true);
                method = shortMethod;
            } catch (Throwable unused) {
            }
        }
        performStopActivity = method;
    }
}
