/*
 * Drives the app's launcher and main screens under Robolectric against the server field that
 * AppTestBase provides. The tests check the agreement dialog of a first run, the server data
 * WelcomeActivity passes to MainActivity, the paths taken when the server or the network is gone,
 * the main screen's tabs and back key, and the crash handler's restart. A test builds
 * WelcomeActivity through welcome(), and awaitMain() waits for it to finish and returns the Intent
 * it started, which can then build MainActivity. The stored "agreement" flag decides whether a
 * start shows the dialog, so tests that skip the dialog set it false first.
 */
package com.lordemex.msgremind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordemex.msgremind.activity.AddAppActivity;
import com.lordemex.msgremind.activity.AddFriendActivity;
import com.lordemex.msgremind.activity.AddGJZActivity;
import com.lordemex.msgremind.activity.AddGroupActivity;
import com.lordemex.msgremind.activity.AgreementActivity;
import com.lordemex.msgremind.activity.MainActivity;
import com.lordemex.msgremind.activity.WelcomeActivity;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.exception.UnCeHandler;
import com.lordemex.msgremind.greendao.util.DBSystemRingUtil;
import com.lordemex.msgremind.response.OpenDeviceInfo;
import com.lordemex.msgremind.utils.PrefManager;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (agreement dialog), the activation and the main screen. */
public class StartTest extends AppTestBase {

    /**
     * Read when JUnit creates the instance for a test, so it is taken before any WelcomeActivity
     * of that test installs UnCeHandler as the default handler.
     */
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Runs after every test so the UnCeHandler installed by a start, or the no-op handler of the
     * crash test, does not carry over into later tests.
     */
    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /** The media store as RingtoneManager reads it: one internal ringtone. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) {
            // The cursor takes exactly the columns the caller asked for, so whatever projection
            // the query uses is met.
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < row.length; i++) {
                // The _id column gets 7 and every other column gets the ringtone's name; for
                // example, the columns {_id, title} give the row {7, 叮咚}.
                row[i] = "_id".equals(columns[i]) ? (Object) 7 : "叮咚";
            }
            // Only paths under /internal get the row and any other volume gets an empty cursor,
            // which is why the activation test expects exactly one entry in the ringtone table.
            if (uri.getPath().startsWith("/internal")) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as started; getType and the write operations return
         * empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * setup() takes the activity through create, start and resume to visible, so its dialog and
     * start-up work begin at once.
     */
    private static WelcomeActivity welcome() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Waits, under the label MainActivity, until the activity is finishing, then fails unless the
     * activity it started is MainActivity; the Intent is returned so callers can check its extras
     * or build MainActivity from it.
     */
    private static Intent awaitMain(Activity welcome) {
        waitFor("MainActivity", welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunAgreementDialog() {
        // Cancel closes the app.
        WelcomeActivity first = welcome();
        // With no stored agreement the dialog shows, and cancelling it must both close the dialog
        // and finish the activity.
        clickInDialog(latestDialog(), R.id.btn_cancle);
        assertFalse(latestDialog().isShowing());
        assertTrue(first.isFinishing());

        // A fresh start shows the dialog again, because cancelling did not store agreement.
        WelcomeActivity welcome = welcome();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The two links of the text open the user agreement and the privacy policy.
        TextView text = dialog.findViewById(R.id.tv_3);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent open = shadowOf(welcome).getNextStartedActivity();
            // The class name and the type extra are joined so one assert checks both: the first
            // link must open AgreementActivity with type 1 and the second with type 2.
            assertEquals(AgreementActivity.class.getName() + (i + 1), open.getComponent().getClassName() + open.getStringExtra("type"));
        }
        // Agreeing without the tick only toasts.
        clickInDialog(dialog, R.id.btn_right);
        assertEquals("请勾选“我已阅读并同意用户协议及隐私协议", latestToast());
        assertTrue(dialog.isShowing());
        // The default true comes back whether the key is unset or true, so this only proves that
        // false was not stored.
        assertTrue(PrefManager.getPrefBoolean("agreement", true));
        // Ticked: the choice is kept and the start goes on to the main screen.
        clickInDialog(dialog, R.id.btn_select);
        // With the tick set, btn_right closes the dialog and stores false, the value a later start
        // reads to skip the dialog.
        clickInDialog(dialog, R.id.btn_right);
        assertFalse(dialog.isShowing());
        assertFalse(PrefManager.getPrefBoolean("agreement", true));
        awaitMain(welcome);

        // A second run shows no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        WelcomeActivity again = welcome();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        awaitMain(again);
    }

    @Test
    public void activationHandsServerDataToMainScreen() {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        // Every data source gets a default MediaInfo, so ShadowMediaPlayer has media info for any
        // ringtone the start uses.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        PrefManager.setPrefBoolean("agreement", false);
        WelcomeActivity welcome = welcome();
        // By the end of setup the start has installed the crash handler and created a TextToSpeech
        // instance.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCeHandler);
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The ringtone table may be filled after setup returns, so the test waits until it holds
        // the single internal ringtone.
        waitFor("ringtone table", () -> DBSystemRingUtil.queryData().size() == 1);
        assertEquals("叮咚", DBSystemRingUtil.queryData().get(0).getRingName());
        Intent next = awaitMain(welcome);
        // The server's reply travels in the Intent as a serializable OpenDeviceInfo and is also
        // saved under homedesc; both must equal the server's homeDesc setting.
        OpenDeviceInfo info = (OpenDeviceInfo) next.getSerializableExtra(Config.OPEN_INFO);
        assertEquals(server.settings().homeDesc, info.getHome_desc1());
        assertEquals(server.settings().homeDesc, PrefManager.getPrefString("homedesc", ""));

        // MainActivity is built from the same Intent, so it sees the extras the start put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(server.settings().homeDesc, main.getHomeDesc());
        Banner banner = main.findViewById(R.id.banner);
        // With server data the banner's inner ViewPager holds two pages; the server-down test
        // expects only one.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_view2).getVisibility());
    }

    @Test
    public void serverDownStillReachesMainScreen() {
        withServerDown(() -> {
            PrefManager.setPrefBoolean("agreement", false);
            WelcomeActivity welcome = welcome();
            Intent next = awaitMain(welcome);
            // Without a reply the Intent carries no OPEN_INFO extra, yet MainActivity must still
            // build from it.
            assertNull(next.getSerializableExtra(Config.OPEN_INFO));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The local image stands in for the server's banners.
            Banner banner = main.findViewById(R.id.banner);
            assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        });
    }

    @Test
    public void offlineStartStillReachesMainScreen() {
        ConnectivityManager network = (ConnectivityManager) GApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the start must still reach MainActivity, with
        // no OPEN_INFO extra.
        shadowOf(network).setActiveNetworkInfo(null);
        PrefManager.setPrefBoolean("agreement", false);
        assertNull(awaitMain(welcome()).getSerializableExtra(Config.OPEN_INFO));
    }

    @Test
    public void mainScreenTabsAndBack() {
        // Built with a plain Intent, so no OPEN_INFO extra is present.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tabmain_indicator);
        ViewPager pager = main.findViewById(R.id.tabmain_viewPager);
        assertEquals(2, tabs.getChildCount());
        assertEquals("首页", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_text)).getText().toString());
        assertEquals("个人中心", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_text)).getText().toString());
        // The four add buttons of the home page.
        int[] buttons = {R.id.btn_wechat, R.id.btn_gjz, R.id.btn_wechat_group, R.id.btn_app};
        Class<?>[] screens = {AddFriendActivity.class, AddGJZActivity.class, AddGroupActivity.class, AddAppActivity.class};
        // Each add button must start its own screen, matched by index: btn_wechat with
        // AddFriendActivity, btn_gjz with AddGJZActivity, and so on.
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // A swipe does not turn the page.
        swipeLeft(pager);
        // After a full right-to-left drag the pager must still be on page 0.
        assertEquals(0, pager.getCurrentItem());
        // Tab clicks do, and colour the status bar.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Page 1 sets the status bar to the opaque colour 0xfff8f8f7, and page 0 sets it back to
        // white.
        assertEquals(0xfff8f8f7, main.getWindow().getStatusBarColor());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.WHITE, main.getWindow().getStatusBarColor());

        // Back once only warns; twice within 2 s leaves.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
        // The second press calls System.exit; checkExit records the status and throws so the test
        // JVM keeps running, while the empty checkPermission lets every other check pass.
        SecurityManager jvm = System.getSecurityManager();
        // A one-element array lets the anonymous class write the status; -1 means exit was never
        // called.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit stopped");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException stopped) {
        } finally {
            System.setSecurityManager(jvm);
        }
        // The activity was finished before exit was reached, and exit asked for status 0.
        assertTrue(main.isFinishing());
        assertEquals(0, exit[0]);
    }

    @Test
    public void crashWithThePlatformHandlerPresentSchedulesTheRestart() {
        // A do-nothing default handler is set so that one is present when UnCeHandler is created.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        // The crash is delivered directly on this thread; the handler must schedule an alarm whose
        // PendingIntent starts MainActivity and must kill the process, which ShadowProcess records
        // without ending anything.
        new UnCeHandler(GApp.instance()).uncaughtException(Thread.currentThread(), new IllegalStateException());
        AlarmManager alarms = (AlarmManager) GApp.instance().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Five events 10 ms apart move from 90% to 10% of the width along the vertical middle;
            // on a 720 px wide pager, x runs 648, 504, 360, 216, 72.
            float x = view.getWidth() * (0.9f - i * 0.2f);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, view.getHeight() / 2f, 0));
        }
    }
}
