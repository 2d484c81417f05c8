/*
 * Robolectric tests that drive the app's server-backed screens: help, feedback, agreements, about
 * and tutorial, share, update check and APK download, the in-app web page, HTTP request building,
 * sign-out and account deletion, and behaviour when the server fails. Each test starts activities
 * with start, follows clicks through open, and waits on asynchronous replies with waitFor and
 * settle before it asserts. The server object is shared across tests, so any test that changes a
 * setting restores it in a finally block. The Events subscriber records EventBus codes in arrival
 * order, so one string comparison checks both which codes came and in what order.
 */
package com.lordemex.msgremind;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordemex.msgremind.activity.AboutMeActivity;
import com.lordemex.msgremind.activity.AgreementActivity;
import com.lordemex.msgremind.activity.CourseActivity;
import com.lordemex.msgremind.activity.HelpActivity;
import com.lordemex.msgremind.activity.MainActivity;
import com.lordemex.msgremind.activity.ProposalActivity;
import com.lordemex.msgremind.activity.SavaRecordActivity;
import com.lordemex.msgremind.activity.SettingActivity;
import com.lordemex.msgremind.activity.WebActivity;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.download.DownLoadService;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.SystemRingModel;
import com.lordemex.msgremind.greendao.util.DBSystemRingUtil;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.HttpUtils;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.WebViewUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens fed by the server stand-in. */
public class ServerScreensTest extends AppTestBase {

    /**
     * Collects the codes of every EventBusInfo posted while registered, each followed by a space,
     * so a sign-in then a sign-out reads "1000 1001 ".
     */
    public static class Events {
        volatile String codes = "";

        @Subscribe
        public void on(EventBusInfo info) {
            codes += info.getCode() + " ";
        }
    }

    @Before
    public void openDatabase() {
        // Runs before each test so every screen finds the greenDAO database open.
        DBUtil.initDB();
        // The system binds DownLoadService for the screens that ask for it.
        shadowOf(GApp.instance()).setComponentNameAndServiceForBindService(
                new ComponentName(GApp.instance(), DownLoadService.class),
                Robolectric.setupService(DownLoadService.class).onBind(null));
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned screen
     * has its views laid out and its first requests sent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and returns the screen it opens. */
    private static Intent open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call hands over a started
        // screen once; it gives null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The main screen showing 个人中心. */
    private static MainActivity meTab() {
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        return main;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The update dialog showing now, or null. */
    private static Dialog updateDialog() {
        // getShownDialogs also returns dialogs that have since been dismissed, so isShowing
        // filters them out; the first live dialog whose layout has tv_content is taken to be the
        // update dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_content) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void helpListsServerEntriesAndContacts() {
        HelpActivity help = start(HelpActivity.class, open(meTab(), R.id.btn_custom));
        ListView list = help.findViewById(R.id.list_item);
        // The help list fills only after the server answers, so the test waits until the adapter
        // holds as many rows as the server's entries.
        waitFor("help entries", () -> list.getAdapter().getCount() == server.settings().helpEntries.size());
        assertEquals(server.settings().helpEntries.get(0).title, text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)));
        assertEquals(View.VISIBLE, help.findViewById(R.id.btn_qq).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.btn_qq_grou).getVisibility());
        help.findViewById(R.id.btn_qq).performClick();
        // No QQ app is installed under Robolectric, so the QQ button can only show this install
        // prompt.
        assertEquals("请安装QQ客户端", latestToast());
        // The right button copies the user id.
        String userid = signInWithQQ(help);
        help.findViewById(R.id.btn_right).performClick();
        ClipboardManager clip = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(userid, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功", latestToast());

        // A value the server does not send hides its button.
        String group = server.settings().qqGroup;
        // The settings are shared with later tests, so the finally block below puts the group
        // value back even if an assert fails.
        server.settings().qqGroup = "";
        try {
            HelpActivity again = start(HelpActivity.class, null);
            // A visible QQ button shows the settings reply has been applied; without this wait, a
            // GONE group button would prove nothing, because the button also stays GONE when no
            // reply arrives at all.
            waitFor("help", () -> again.findViewById(R.id.btn_qq).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, again.findViewById(R.id.btn_qq_grou).getVisibility());
        } finally {
            server.settings().qqGroup = group;
        }
    }

    @Test
    public void feedbackIsStoredThenSavedScreenShows() {
        ProposalActivity proposal = start(ProposalActivity.class, open(start(SettingActivity.class, null), R.id.btn_help));
        View send = proposal.findViewById(R.id.btn_realse);
        // Signed out: the login dialog.
        send.performClick();
        // The login dialog is told apart from other dialogs by its btn_right2 view.
        assertTrue(latestDialog().isShowing() && latestDialog().findViewById(R.id.btn_right2) != null);
        DialogUtil.clsoeDialog();
        String userid = signInWithQQ(proposal);

        send.performClick();
        assertEquals("反馈内容不能为空", latestToast());
        ((EditText) proposal.findViewById(R.id.ed_content)).setText("播报太慢");
        // The counter shows typed characters against a limit of 100; the four characters just
        // typed give "4/100".
        assertEquals("4/100", text(proposal.findViewById(R.id.tv_num)));
        send.performClick();
        assertEquals("联系方式不能为空", latestToast());
        ((EditText) proposal.findViewById(R.id.ed_contact)).setText("13800000000");
        send.performClick();
        // The submission goes over the network, so the test waits for the screen to finish rather
        // than asserting at once.
        waitFor("sent", proposal::isFinishing);
        assertEquals("反馈信息已提交成功", latestToast());
        JsonObject last = server.feedback().get(server.feedback().size() - 1);
        // The three stored fields are joined into one string so a single assert checks user id,
        // content and contact together.
        assertEquals(userid + "播报太慢13800000000", last.get("userid").getAsString()
                + last.get("content").getAsString() + last.get("contact").getAsString());

        // Finishing the feedback screen also started the saved-record screen, and that intent is
        // taken here.
        Intent saved = shadowOf(proposal).getNextStartedActivity();
        assertEquals(SavaRecordActivity.class.getName(), saved.getComponent().getClassName());
        SavaRecordActivity record = start(SavaRecordActivity.class, saved);
        record.findViewById(R.id.btn_back).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void agreementsShowTheServersTexts() {
        SettingActivity settings = start(SettingActivity.class, null);
        // Each row holds the type extra the settings button must send, the page title, and the
        // HTML text the server serves for that page.
        String[][] rows = {{"1", "用户协议", server.settings().agreement}, {"2", "隐私政策", server.settings().privacy}};
        int[] ids = {R.id.btn_agreement, R.id.btn_privacy};
        for (int i = 0; i < 2; i++) {
            Intent intent = open(settings, ids[i]);
            assertEquals(rows[i][0], intent.getStringExtra("type"));
            AgreementActivity page = start(AgreementActivity.class, intent);
            assertEquals(rows[i][1], text(page.findViewById(R.id.tv_title)));
            WebView web = page.findViewById(R.id.webview);
            // The text arrives asynchronously; the WebView shadow records the last
            // loadDataWithBaseURL call once the page has loaded it.
            waitFor("text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertEquals(rows[i][2], shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void aboutShowsVersionAndTutorialSwitchesPanels() {
        AboutMeActivity about = start(AboutMeActivity.class, open(start(SettingActivity.class, null), R.id.btn_about));
        // 5.3.9 is the installed version name; other tests serve it as the newest version to mean
        // "up to date".
        assertEquals("5.3.9", text(about.findViewById(R.id.tv_version)));

        CourseActivity course = start(CourseActivity.class, open(meTab(), R.id.btn_export));
        int[] tabs = {R.id.btn_item1, R.id.btn_item2, R.id.btn_item3, R.id.btn_item4};
        int[] panels = {R.id.ll_hw, R.id.ll_xm, R.id.ll_op, R.id.ll_qt};
        // Tabs are clicked out of order, 2, 0, 3 then 1, so every click moves the selection away
        // from another tab; the inner loop checks that only the clicked tab is selected and only
        // its panel is visible.
        for (int shown : new int[]{2, 0, 3, 1}) {
            course.findViewById(tabs[shown]).performClick();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == shown, course.findViewById(tabs[i]).isSelected());
                assertEquals(i == shown ? View.VISIBLE : View.GONE, course.findViewById(panels[i]).getVisibility());
            }
        }
    }

    @Test
    public void shareHandsServerTextToChooser() {
        MainActivity main = meTab();
        main.findViewById(R.id.btn_share).performClick();
        // peekNextStartedActivity leaves the intent in place, so polling does not consume the
        // chooser that the next line takes.
        waitFor("share", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.settings().shareTitle, share.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // The body is passed as the assert message so a failure prints the text that was shared.
        assertTrue(body, body.contains(server.settings().shareDesc) && body.contains(server.getBaseUrl() + "download/"));
    }

    @Test
    public void mainScreenAsksForNewerVersion() {
        String newest = server.settings().newestVersion;
        try {
            // With the served version equal to the installed one, no update dialog may appear.
            server.settings().newestVersion = "5.3.9";
            start(MainActivity.class, null);
            // The default true means this wait ends only once the check has stored false, so the
            // later null dialog comes after the reply and not before it.
            waitFor("version check", () -> !PrefManager.getPrefBoolean("version", true));
            // The short settle leaves time for a late dialog to appear before asserting there is
            // none.
            settle(200);
            assertNull(updateDialog());

            server.settings().newestVersion = "5.4.0";
            start(MainActivity.class, null);
            waitFor("update dialog", () -> updateDialog() != null);
            assertEquals("发现新版本 v5.4.0", text(updateDialog().findViewById(R.id.tv_title)));
            // A found update stores the version flag as true; the settings screen's tip reads the
            // same flag.
            assertTrue(PrefManager.getPrefBoolean("version", false));
        } finally {
            server.settings().newestVersion = newest;
        }
    }

    @Test
    public void mainScreenComparesVersionsPartByPart() {
        // Setting the installed version to 5.3.10 checks the comparison part by part: [5,3,10]
        // against [5,4,0] first differs at 3 < 4, so an update must still be offered even though
        // 10 is larger than 0.
        shadowOf(GApp.instance().getPackageManager())
                .getInternalMutablePackageInfo(GApp.instance().getPackageName()).versionName = "5.3.10";
        start(MainActivity.class, null);
        waitFor("update dialog", () -> updateDialog() != null);
        assertEquals("发现新版本 v5.4.0", text(updateDialog().findViewById(R.id.tv_title)));
    }

    @Test
    public void shareAnswerAfterTheMainScreenClosedIsDropped() {
        // Any exception thrown on a background thread after the screen is destroyed goes to this
        // handler, so crash[0] records it instead of it being lost.
        Thread.UncaughtExceptionHandler jvm = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The server answers the share request only once the screen is gone.
            synchronized (server) {
                // Building, clicking share and destroying all happen while the server's monitor is
                // held, so the share reply can only arrive after destroy.
                ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
                ((ViewGroup) c.get().findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
                c.get().findViewById(R.id.btn_share).performClick();
                c.pause().stop().destroy();
            }
            // The wait gives the delayed reply time to reach the dead screen; a null crash means
            // it was dropped without throwing.
            settle(1000);
            assertNull(crash[0]);
        } finally {
            // The default handler is process-wide, so it is restored for the tests that follow.
            Thread.setDefaultUncaughtExceptionHandler(jvm);
        }
    }

    @Test
    public void settingsUpdateDownloadsAndInstalls() throws Exception {
        String newest = server.settings().newestVersion;
        try {
            server.settings().newestVersion = "5.3.9";
            SettingActivity settings = start(SettingActivity.class, null);
            // Before any update is found, the flag is unset and the tip stays hidden.
            assertEquals(View.GONE, settings.findViewById(R.id.tv_tips).getVisibility());
            settings.findViewById(R.id.btn_update).performClick();
            waitForToast("版本已是最新");
            assertNull(updateDialog());

            server.settings().newestVersion = "5.4.0";
            settings.findViewById(R.id.btn_update).performClick();
            waitFor("update dialog", () -> updateDialog() != null);
            assertTrue(PrefManager.getPrefBoolean("version", false));
            // Confirming the update dialog starts the download and shows a progress dialog, which
            // is captured next.
            clickInDialog(updateDialog(), R.id.btn_right);
            Dialog progress = latestDialog();
            // Peek rather than take, so the install intent is still there for the asserts below.
            waitFor("install", () -> shadowOf(settings).peekNextStartedActivity() != null);
            // Progress calls come on threads of their own; the last may land after the install.
            waitFor("100%", () -> "100%".equals(text(progress.findViewById(R.id.tv_progress)))
                    && ((ProgressBar) progress.findViewById(R.id.progress_bar)).getProgress() == 100);
            Intent install = shadowOf(settings).getNextStartedActivity();
            // The install intent carries the APK MIME type and a content URI from the app's
            // FileProvider authority.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.lordemex.msgremind.file-provider", install.getData().getAuthority());
            // The served file, whole, in app storage.
            byte[] served = new OkHttpClient().newCall(new Request.Builder()
                    .url(server.getBaseUrl() + "download/msgremind-5.4.0.apk").build()).execute().body().bytes();
            File file = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "msgremind-5.4.0.apk");
            assertArrayEquals(served, Files.readAllBytes(file.toPath()));

            // The tip follows the flag.
            assertEquals(View.VISIBLE, start(SettingActivity.class, null).findViewById(R.id.tv_tips).getVisibility());
        } finally {
            server.settings().newestVersion = newest;
        }
    }

    @Test
    public void webPageDownloadsEachAddressItAsksAndOtherSitesOpenOutside() {
        WebActivity web = start(WebActivity.class, new Intent(GApp.instance(), WebActivity.class)
                .putExtra("url", server.getBaseUrl() + "download/page.html"));
        WebView view = web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A host other than the server's is handed to an external viewer as an ACTION_VIEW intent.
        client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page.html");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page.html", browser.getDataString());
        // An address on the server stays inside the WebView, and no activity is started for it.
        client.shouldOverrideUrlLoading(view, server.getBaseUrl() + "download/next.html");
        assertEquals(server.getBaseUrl() + "download/next.html", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());

        // The page reaches the download code through the JavaScript interface registered as
        // "download".
        WebViewUtil.JavaScriptObject bridge = (WebViewUtil.JavaScriptObject) shadowOf(view).getJavascriptInterface("download");
        // A missing file first checks the failure toast; the next call then shows that one failed
        // download does not block a later one.
        bridge.clickOnAndroid(server.getBaseUrl() + "download/gone.apk");
        waitForToast("下载失败");
        String apk = "msgremind-" + server.settings().newestVersion + ".apk";
        bridge.clickOnAndroid(server.getBaseUrl() + "download/" + apk);
        File file = new File(web.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk);
        // Success needs both the saved file and a closed progress dialog.
        waitFor("the second address downloaded", () -> file.exists() && !latestDialog().isShowing());
    }

    @Test
    public void getValuesTravelWholeAndTheCallerLookupGoesOverHttps() {
        // With the server down, each request ends in onFailure, which records the built Request
        // under its tag: 0 for the GET and 1 for the lookup.
        final Map<Integer, Request> sent = new ConcurrentHashMap<>();
        final HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(ResultData data, int mTag) {
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {
                sent.put(mTag, request);
            }
        };
        withServerDown(() -> {
            Map<String, String> params = new HashMap<>();
            // The value holds &, =, #, +, and a space; if any were sent unescaped, queryParameter
            // would read back a different or cut-off value.
            params.put("param", "a&b=c#d+e f");
            new HttpUtils().get(server.getBaseUrl() + "msgremind/share", listener, params, 0);
            HttpManager.getInstance().getRemoteInfo(listener, "13800000000", 1);
            waitFor("both requests", () -> sent.size() == 2);
        });
        assertEquals("a&b=c#d+e f", sent.get(0).url().queryParameter("param"));
        // The caller-number lookup must be built with an https URL.
        assertTrue(sent.get(1).url().isHttps());
    }

    @Test
    public void signOutAndAccountDeletion() {
        Events events = new Events();
        // Registered before sign-in so the 1000 event that sign-in posts is recorded.
        EventBus.getDefault().register(events);
        SettingActivity settings = start(SettingActivity.class, null);
        signInWithQQ(settings);
        // The sign-in goes on past the user id on an OkHttp thread: the name, then event 1000.
        waitFor("sign-in event", () -> events.codes.equals("1000 "));
        settings.findViewById(R.id.btn_quit).performClick();
        // Confirming the sign-out dialog clears the stored user.
        clickInDialog(latestDialog(), R.id.btn_right);
        // With default "x" for the id, the joined string is empty only if both values read back as
        // empty strings, not if the id falls back to its default.
        assertEquals("", PrefManager.getPrefString(Config.USER_ID, "x") + PrefManager.getPrefString(Config.USER_NAME, ""));
        // Sign-out adds event 1001 right after the sign-in's 1000.
        assertEquals("1000 1001 ", events.codes);
        assertTrue(settings.isFinishing());

        SettingActivity again = start(SettingActivity.class, null);
        signInWithQQ(again);
        waitFor("sign-in event", () -> events.codes.equals("1000 1001 1000 "));
        // One row in each table gives account deletion something to remove.
        DBUtil.insertData(new DataModel(1L, "张三", 1, "张三", "叮咚", "", "", true, ""));
        DBSystemRingUtil.insertData(new SystemRingModel("content://media/internal/audio/media/7", "叮咚"));
        again.findViewById(R.id.btn_zx).performClick();
        Dialog confirm = latestDialog();
        assertEquals("注销账户", text(confirm.findViewById(R.id.tv_title)));
        clickInDialog(confirm, R.id.btn_right);
        // Deletion must empty both tables, so their counts sum to zero.
        assertEquals(0, DBUtil.queryData(1).size() + DBSystemRingUtil.queryData().size());
        assertEquals("", PrefManager.getPrefString(Config.USER_ID, "x"));
        // Deletion posts 1001 after the second sign-in's 1000, as sign-out does.
        assertTrue(events.codes.endsWith("1000 1001 "));
        assertTrue(again.isFinishing());
    }

    @Test
    public void serverFailuresLeaveScreensAsTheyWere() {
        // Both screens are opened while the server is up, so only the requests made inside the
        // block below fail.
        SettingActivity settings = start(SettingActivity.class, null);
        ProposalActivity proposal = start(ProposalActivity.class, null);
        signInWithQQ(proposal);
        int kept = server.feedback().size();
        withServerDown(() -> {
            settings.findViewById(R.id.btn_update).performClick();
            HelpActivity help = start(HelpActivity.class, null);
            ((EditText) proposal.findViewById(R.id.ed_content)).setText("内容");
            ((EditText) proposal.findViewById(R.id.ed_contact)).setText("QQ 10000");
            proposal.findViewById(R.id.btn_realse).performClick();
            Intent agreement = new Intent(GApp.instance(), AgreementActivity.class).putExtra("type", "1");
            WebView web = start(AgreementActivity.class, agreement).findViewById(R.id.webview);
            // All the failed requests share this one toast text.
            waitForToast("网络连接失败，请稍后重试");
            // After the toast, the wait leaves time for any late reply before checking that no
            // screen changed.
            settle(500);
            assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
            assertEquals(0, ((ListView) help.findViewById(R.id.list_item)).getAdapter().getCount());
            assertEquals(View.GONE, help.findViewById(R.id.btn_qq).getVisibility());
            assertFalse(proposal.isFinishing());
            // The feedback count taken before the outage must not grow.
            assertEquals(kept, server.feedback().size());
            assertNull(updateDialog());
        });

        // The update file gone from the server: the download fails with a toast, nothing installs.
        String newest = server.settings().newestVersion;
        try {
            settings.findViewById(R.id.btn_update).performClick();
            waitFor("update dialog", () -> updateDialog() != null);
            // The served version is changed only after the update dialog is already showing.
            server.settings().newestVersion = "5.4.1";
            clickInDialog(updateDialog(), R.id.btn_right);
            waitForToast("下载失败");
            // A failed download must start no install screen.
            assertNull(shadowOf(settings).getNextStartedActivity());
        } finally {
            server.settings().newestVersion = newest;
        }
    }
}
