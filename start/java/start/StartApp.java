/*
 * Runs one app launch outside the test suite and turns its outcome into a process exit code. main
 * starts ApiServer, writes its base URL into the two system properties, runs Host through
 * JUnitCore, stops the server and prints any failure traces. Host.start drives the launch on
 * Robolectric's main looper, stepping it with settle() between actions, and report() draws the
 * activity and any showing dialog into a PNG under OUT. When no dialog shows, the clicks are
 * skipped and the launch is only waited on.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * Starts the app: brings up the server stand-in from stubs/, launches the launcher activity
 * WelcomeActivity under Robolectric as its host and writes PNG screenshots of what shows, first the
 * agreement dialog of a first run, then, once a user ticks the box and agrees, the screen in front.
 * Not a test: run it with `mvn -q test-compile exec:exec@start`.
 */
public class StartApp {

    /**
     * Relative to the working directory; main creates it before the host writes any screenshot.
     */
    static final File OUT = new File("target/start");

    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start(0);
        // Both properties are set before Host runs, so they already exist when the app starts
        // inside it.
        System.setProperty("msgremind.host", server.getBaseUrl());
        System.setProperty("msgremind.wechat.api", server.getBaseUrl());
        OUT.mkdirs();
        // JUnitCore lets RobolectricTestRunner set up the Android environment; failures come back
        // in the Result instead of being thrown.
        Result result = new JUnitCore().run(Host.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // System.exit ends the JVM even while non-daemon threads are alive, returning 1 if
        // anything failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The Robolectric host that the app runs in. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        @Test
        public void start() throws Exception {
            ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            Activity front = controller.get();
            // One settle lets the dialog appear before the latest dialog is read.
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                report(front, dialog, "start-1-first-run.png");
                // A user ticks "我已阅读并同意" and taps "同意并继续".
                dialog.getWindow().getDecorView().findViewById(R.id.btn_select).performClick();
                dialog.getWindow().getDecorView().findViewById(R.id.btn_right).performClick();
            }
            // Up to 50 settles, each 100 ms of real sleep plus 100 ms of looper time, give the
            // start about 5 s to finish and start its next activity.
            for (int i = 0; i < 50 && front.isFinishing() == false; i++) {
                settle();
            }
            android.content.Intent next = Shadows.shadowOf(front).getNextStartedActivity();
            if (next != null) {
                // The started class is loaded by name; asSubclass throws if it is not an Activity,
                // which fails the run.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
                // Twenty settles, about 2 s, let the new screen load before the second screenshot.
                for (int i = 0; i < 20; i++) {
                    settle();
                }
            }
            Dialog over = ShadowDialog.getLatestDialog();
            report(front, over != null && over.isShowing() ? over : null, "start-2-screen.png");
        }

        private static void settle() throws InterruptedException {
            // The sleep gives background threads real time to run; idleFor then moves the paused
            // main looper's clock 100 ms on and runs whatever has come due.
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }

        private static void report(Activity activity, Dialog dialog, String name) throws Exception {
            View root = activity.getWindow().getDecorView();
            // At w360dp-h640dp and xhdpi (2 px per dp) the decor view is 720 × 1280 px, which
            // becomes the bitmap's size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White goes down first so transparent parts of the window do not come out transparent
            // in the PNG.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            if (dialog != null) {
                View decor = dialog.getWindow().getDecorView();
                // The dialog has its own window, so it is drawn by hand: 60% black dims the
                // activity, and save/translate/restore centre the dialog's decor view; a 600 px
                // wide dialog, for example, shifts (720 − 600) / 2 = 60 px right.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
                canvas.restore();
            }
            File file = new File(OUT, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
            System.out.println("in front: " + activity.getClass().getName()
                    + (dialog != null ? " with a dialog over it" : ""));
        }
    }
}
