/*
 * Combines an abstract callback base with unrelated static helpers. Subclasses must supply text
 * bounds, failure and typeface handling, request creation and reCAPTCHA token fetching, while the
 * remaining hooks default to doing nothing. notifyFailure and notifyRetrieved post their work to
 * the main looper, so onFailed and the posted typeface runnable run on the main thread.
 * divideRounded and log2Rounded do integer rounding by RoundingMode.
 * fetchSignInMethodsWithRecaptcha chains reCAPTCHA tasks, and saveCredentials stores three
 * endpoint settings in shared preferences.
 */
package analytics.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.crypto.tink.shaded.protobuf.m1_2;
import com.google.firebase.auth.FirebaseAuth;

import java.math.RoundingMode;
import java.util.HashMap;

import util.StringUtils;

import runnables.TypefaceRunnable;

import events.EventSettings;

import recaptcha.FirebaseAuthState;

import settings.SdkSettings;

import continuations.RecaptchaContinuation;

import signals.AuthEvent;
import signals.SignalResult;

import requests.RequestConfig;

import provider.AppContextProvider;
import sdk.EventDomain;

public abstract class FontRequestCallback {
    public static boolean enabled;

    public FontRequestCallback() {
    }

    public void onStatusChanged(int progress) {
    }

    public void onProgressReported(int progress, long total) {
    }

    public void onLoadStarted(long temp) {
    }

    public void onLoadFinished(long temp) {
    }

    public void onStyleChanged(int style) {
    }

    public abstract Rect getTextBounds();

    public abstract void onFailed(int reason);

    public void onRangeProgress(int total, long start, long end) {
    }

    public abstract void onRetrieved(Typeface typeface);

    public void onStart(long start) {
    }

    public void onEnd(long end) {
    }

    public abstract SignalResult createRequest(RequestConfig config);

    public void onEvent(AuthEvent event) {
    }

    /**
     * Computes a / b rounded by the given mode. It starts from Java's truncating quotient and then
     * decides whether to step it one unit away from zero.
     */
    public static int divideRounded(int a, int b, RoundingMode roundingMode) {
        // Throws NullPointerException for a null mode before any arithmetic runs.
        roundingMode.getClass();
        if (b == 0) {
            throw new ArithmeticException("/ by zero");
        } else {
            // Example: a = -7, b = 2 gives div = -3 and rem = -1. FLOOR then adds signum -1 for
            // -4, and CEILING keeps -3.
            int div = a / b;
            int rem = a - b * div;
            if (rem == 0) {
                return div;
            } else {
                // -1 when the exact quotient is negative, 1 otherwise
                int signum = (a ^ b) >> 31 | 1;
                boolean increment;
                switch (roundingMode) {
                    case UNNECESSARY:
                        // This case is reached only with a nonzero remainder, so UNNECESSARY
                        // always throws here.
                        if (rem != 0) {
                            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                        }

                        increment = false;
                        break;
                    case DOWN:
                        increment = false;
                        break;
                    case FLOOR:
                        increment = signum < 0;
                        break;
                    case UP:
                        increment = true;
                        break;
                    case CEILING:
                        increment = signum > 0;
                        break;
                    case HALF_DOWN:
                    case HALF_UP:
                    case HALF_EVEN:
                        int absRem = Math.abs(rem);
                        // Compares |rem| with |b| - |rem|, which is the same as comparing 2|rem|
                        // with |b| without doubling. Example: a = 7, b = 2 gives absRem 1 against
                        // 1, a tie.
                        int cmpRemToHalfDivisor = absRem - (Math.abs(b) - absRem);
                        if (cmpRemToHalfDivisor == 0) {
                            // The & binds tighter than ||. On a tie, HALF_UP always rounds away
                            // from zero and HALF_EVEN does so only for an odd div. So 7 / 2
                            // becomes 4 under both modes, 5 / 2 stays 2 under HALF_EVEN, and
                            // HALF_DOWN keeps the truncated value.
                            increment = roundingMode == RoundingMode.HALF_UP || roundingMode == RoundingMode.HALF_EVEN & (div & 1) != 0;
                        } else {
                            increment = cmpRemToHalfDivisor > 0;
                        }
                        break;
                    default:
                        throw new AssertionError();
                }

                // Adding signum moves the truncated quotient one step away from zero, in the
                // direction of the exact result's sign.
                return increment ? div + signum : div;
            }
        }
    }

    /**
     * Returns log2(x) rounded by the mode for positive x. It uses leading-zero counts rather than
     * floating point.
     */
    public static int log2Rounded(int x, RoundingMode roundingMode) {
        if (x <= 0) {
            throw new IllegalArgumentException(StringUtils.concat("x (", x, ") must be > 0"));
        } else {
            switch (roundingMode) {
                case UNNECESSARY:
                    // An exact power of two leaves the switch and takes the floor result below.
                    boolean isPowerOfTwo = x > 0 & (x - 1 & x) == 0;
                    if (!isPowerOfTwo) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    break;
                case DOWN:
                case FLOOR:
                    break;
                case UP:
                case CEILING:
                    // Ceiling is the bit length of x - 1. Example: x = 5 gives 32 -
                    // numberOfLeadingZeros(4) = 32 - 29 = 3, and x = 4 gives 32 - 30 = 2.
                    return 32 - Integer.numberOfLeadingZeros(x - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int leadingZeros = Integer.numberOfLeadingZeros(x);
                    // -1257966797 read unsigned is 0xB504F333, about sqrt(2) * 2^31
                    int cmpXToResult = (-1257966797 >>> leadingZeros) - x;
                    int logFloor = 31 - leadingZeros;
                    return logFloor + (cmpXToResult >>> 31);
                default:
                    throw new AssertionError();
            }
            // Floor result, used for DOWN, FLOOR and an exact UNNECESSARY. Example: x = 5 gives 31
            // - 29 = 2.
            return 31 - Integer.numberOfLeadingZeros(x);
        }
    }

    /**
     * Creates a Handler on the main looper for each call, so onFailed runs on the main thread
     * whichever thread reports the error.
     */
    public void notifyFailure(final int errorCode) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                FontRequestCallback.this.onFailed(errorCode);
            }
        });
    }

    public abstract Task fetchRecaptchaToken(String action);

    public void notifyRetrieved(final Typeface typeface) {
        (new Handler(Looper.getMainLooper())).post(new TypefaceRunnable(0, this, typeface));
    }

    public Task fetchSignInMethodsWithRecaptcha(FirebaseAuth auth, String email, RecaptchaAction recaptchaAction) {
        // One continuation instance is created up front and passed into whichever task chain is
        // built below.
        m1_2 continuation = new m1_2(this, 3);
        FirebaseAuthState authState;
        // Reads auth.j while holding auth's monitor, the same lock any code synchronized on auth
        // uses.
        synchronized (auth) {
            authState = auth.j;
        }

        if (authState != null) {
            zzafn config = (zzafn) authState.config;
            // The auth-state path is taken only when auth.j is set, its config is present and the
            // config's zzb check passes for "EMAIL_PASSWORD_PROVIDER"; otherwise control falls
            // through to the subclass token fetch.
            if (config != null && config.zzb("EMAIL_PASSWORD_PROVIDER")) {
                Task task = authState.fetchToken(email, Boolean.FALSE, recaptchaAction);
                RecaptchaContinuation next = new RecaptchaContinuation(email, authState, recaptchaAction, continuation, 17);
                // Runs the shared continuation after the token task, then the
                // RecaptchaContinuation, which receives the email, auth state, action and that
                // continuation.
                return task.continueWithTask(continuation).continueWithTask(next);
            }
        }

        // Fallback path: asks the subclass for a token with a null action, then continues with a
        // RecaptchaContinuation built from the action, auth and email.
        Task tokenTask = this.fetchRecaptchaToken((String) null);
        return tokenTask.continueWithTask(new RecaptchaContinuation(recaptchaAction, auth, email, continuation));
    }

    public static void saveCredentials(HashMap paramMap) {
        Context context = AppContextProvider.getContext();
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
        SharedPreferences shared = context.getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", 0);
        if (shared != null) {
            Object dataSetID = paramMap.get("dataset_id");
            Object url = paramMap.get("endpoint");
            Object accessKey = paramMap.get("access_key");
            // Nothing is written unless all three entries are present, so a partial map leaves the
            // stored credentials unchanged.
            if (dataSetID != null && url != null && accessKey != null) {
                android.content.SharedPreferences.Editor editor = shared.edit();
                editor.putString("dataset_id", dataSetID.toString());
                editor.putString("endpoint", url.toString());
                editor.putString("access_key", accessKey.toString());
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();
                EventSettings eventSettings = SdkSettings.eventSettings;
                // The APP_EVENTS domain is enabled only after a complete set of credentials has
                // been stored.
                AppContextProvider.enableDomain(EventDomain.APP_EVENTS);
            }
        }
    }
}
