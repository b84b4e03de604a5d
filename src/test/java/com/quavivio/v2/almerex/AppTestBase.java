package com.quavivio.v2.almerex;

import android.os.Looper;
import backend.StubBackend;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts the stub backend once and points the app's RetrofitClient at it (TestAppDubai installs the key store). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        System.setProperty("almerex.api.baseUrl", backend.baseUrl());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
