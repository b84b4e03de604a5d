/*
 * Runs the Host class through JUnitCore so that Robolectric's runner supplies the Android
 * environment, then exits with status 0 or 1. Host's one-time setup starts the stub backend and
 * points the app at it. The launch method then builds at most eight activities in turn, each from
 * the intent its predecessor started. After each activity settles, save draws its window at a
 * fixed size and writes the visible texts that collect gathers.
 */
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import backend.StubBackend;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the host's part of a phone, played by Robolectric. It starts the stub backend,
 * resolves the MAIN/LAUNCHER activity from the manifest, starts it, follows each activity that it starts, and
 * saves a PNG of every screen reached with its visible texts under target/screens/. Not a test.
 */
public class LaunchApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        private static StubBackend backend;

        @BeforeClass
        public static void startBackend() {
            backend = StubBackend.start(0);
            // Set before launch builds any activity, so the app sees the address the running
            // backend reports.
            System.setProperty("almerex.api.baseUrl", backend.baseUrl());
            AndroidKeyStoreStandIn.install();
            System.out.println("stub backend at " + backend.baseUrl());
        }

        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // If the manifest declares no MAIN/LAUNCHER activity, this is null and the next use of
            // launcher throws, so the run exits with 1.
            ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
            // A phone started by a tap is in touch mode.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            // Makes the intent explicit so that getComponent() in the loop is set on the first
            // pass; later intents come from getNextStartedActivity.
            intent.setClassName(context, launcher.activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            // Stops when a screen started nothing (null) or after eight screens, so activities
            // that keep starting each other cannot loop forever: A starting B, which starts
            // nothing, gives 01-A and 02-B.
            for (int screen = 1; intent != null && screen <= 8; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible before it
                // is drawn.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                // Zero-padding keeps the files in screen order when sorted by name: screen 3 of
                // MainActivity gives 03-MainActivity.
                String name = String.format("%02d-%s", screen, type.getSimpleName());
                save(activity, new File(dir, name));
                System.out.println("screen " + name);
                // Takes the oldest intent this activity started, or null when it started none.
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }

        private static void settle() throws InterruptedException {
            // Forty rounds of 50 ms give about two seconds of both looper time and wall time;
            // sleeping lets background replies arrive, and idling runs what they posted.
            for (int i = 0; i < 40; i++) {
                // The phone's clock moves on while the network answers on other threads.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        }

        private static void save(Activity activity, File base) throws Exception {
            View root = activity.getWindow().getDecorView();
            // Measure, then layout, then draw; without the fixed 1080 by 1920 measure and layout,
            // the views would have no size and draw nothing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(base.getPath() + ".png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            // One text per line in depth-first view order; a text that contains line breaks takes
            // several lines.
            try (PrintWriter out = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
                texts.forEach(out::println);
            }
        }

        private static void collect(View view, List<String> texts) {
            // A view that is not VISIBLE hides its whole subtree, even children that are
            // themselves VISIBLE.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Buttons and edit fields are TextViews too, so their texts count, but empty texts and
            // hints are left out.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
