/*
 * Robolectric tests that drive each reminder-rule screen through its checks and toasts to the
 * DataModel row it stores. They also cover the app picker, the ring picker and the media-store
 * readers behind them. The static helpers are shared with ReminderRulesTest. open builds an
 * activity through setup, type and click act on views, save clicks add and waits for the screen to
 * finish, and payingUser signs in and is refused once before the test server marks the user paid.
 * Media-store rows come from the Songs and Videos providers, registered under the "media"
 * authority by the tests that need them.
 */
package com.lordemex.msgremind;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.lordemex.msgremind.activity.*;
import com.lordemex.msgremind.adapter.video.ImageDir;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.SystemRingModel;
import com.lordemex.msgremind.greendao.util.DBSystemRingUtil;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.VideoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import stubserver.TestPayments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the reminder-rule screens, each from the screen that starts it. */
public class ReminderScreensTest extends AppTestBase {

    /**
     * Every test here stores rows through DBUtil, so the database is opened before each test.
     */
    @Before
    public void openDb() {
        DBUtil.initDB();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the intent passed in, so an intent taken from another activity is
        // re-aimed at the given type. setup() runs the activity through create, start and resume
        // and makes it visible.
        return Robolectric.buildActivity(type, intent.setClass(GApp.instance(), type)).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /**
     * Sets the text directly, without key events, so the screens see only the final text.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        // Searches from the decor view so that views outside the content layout can also be read.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shows(View v, int res) {
        // Two drawables loaded from the same resource share a ConstantState, so equal states mean
        // the view shows that resource. v must have a background.
        return v.getBackground().getConstantState() == v.getContext().getDrawable(res).getConstantState();
    }

    static void tapRow(ListView list, int position) {
        shadowOf(list).populateItems();
        // The ListView's children are laid out first so that getChildAt(position) exists. The row
        // id passed is the position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static String answer(Activity picker, String key) {
        // Reads the result intent the picker gave to setResult. It is null if the picker never set
        // one.
        return shadowOf(picker).getResultIntent().getStringExtra(key);
    }

    static String started(Activity a) {
        // Each call takes the next started activity off the shadow's queue, so calls must follow
        // the order in which screens were started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Saves as a signed-in user who is not a VIP: checkVip's refusal shows and the screen stays. */
    static Dialog vipRefusal(Activity a) {
        // The current dialog is recorded first so that the wait below can tell when a new dialog
        // appears after the click.
        Dialog before = latestDialog();
        click(a, R.id.btn_add);
        waitFor("VIP refusal", () -> latestDialog() != before);
        Dialog vip = latestDialog();
        assertEquals("您还不是VIP会员，开通后即可使用", text(vip.getWindow().getDecorView(), R.id.tv_content));
        assertFalse(a.isFinishing());
        return vip;
    }

    /** Signs in through QQ, is refused by checkVip on saving, then test code marks the user paid. */
    static void payingUser(Activity a) {
        // signInWithQQ returns the user id that the payment mark below is keyed on.
        String userid = signInWithQQ(a);
        // The refusal is dismissed so that the next dialog the caller sees comes from the next
        // action.
        vipRefusal(a).dismiss();
        TestPayments.markPaid(server, userid, 30);
    }

    static void save(Activity a) {
        click(a, R.id.btn_add);
        // The save finishes the screen only once the VIP check has passed, so the test waits for
        // isFinishing and not for a fixed delay.
        waitFor("save", a::isFinishing);
        assertEquals("设置成功", latestToast());
    }

    /** An app with a launcher entry, as getAllApps lists it. */
    static void installApp(String label, String pkg) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        // nonLocalizedLabel gives the app a label without any resources.
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ShadowPackageManager pm = shadowOf(GApp.instance().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter lets a launcher query return this package. Without it, the app
        // is only installed and does not show up in the launcher list.
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Clicks the asking screen's ring row: the picker is asked for with request 1000. */
    static Intent ringRequest(Activity asker) {
        click(asker, R.id.btn_select_ring);
        ShadowActivity.IntentForResult r = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(SelectRingActivity.class.getName(), r.intent.getComponent().getClassName());
        // Request code 1000 is the one ring() answers under when it feeds the result back.
        assertEquals(1000, r.requestCode);
        return r.intent;
    }

    /** A ring answer as the picker gives it ("" and "" from its right button). */
    static void ring(Activity asker, String name, String data) {
        // The result code is also 1000, the code the picker itself uses (see the right-button
        // check in the vibration test).
        shadowOf(asker).receiveResult(ringRequest(asker), 1000, new Intent().putExtra("name", name).putExtra("data", data));
    }

    @Test
    public void homeButtonsAndMeTilesOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        int[] buttons = {R.id.btn_wechat, R.id.btn_gjz, R.id.btn_wechat_group, R.id.btn_app};
        Class<?>[] screens = {AddFriendActivity.class, AddGJZActivity.class, AddGroupActivity.class, AddAppActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), started(main));
        }
        ((ViewPager) main.findViewById(R.id.tabmain_viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.btn_other);
        assertEquals(AddOtherActivity.class.getName(), started(main));
        int[] tiles = {R.id.btn_item1, R.id.btn_item2, R.id.btn_item3, R.id.btn_item4};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(AlreadyAddActivity.class.getName(), list.getComponent().getClassName());
            // Tile i sends item i+1, the type number that AlreadyAddActivity lists.
            assertEquals(i + 1, list.getIntExtra("item", 0));
        }
    }

    @Test
    public void friendReminderNeedsNicknameAndExactlyOneAlert() {
        AddFriendActivity a = open(AddFriendActivity.class);
        click(a, R.id.btn_add);
        assertEquals("输入昵称不能为空", latestToast());
        type(a, R.id.ed_text, "老板");
        click(a, R.id.btn_add);
        assertEquals("提示方式必须任选一种", latestToast());
        type(a, R.id.ed_text2, "老板来消息了");
        ring(a, "系统铃声：叮咚", "content://media/internal/audio/media/7");
        assertEquals("系统铃声：叮咚", text(a, R.id.tv_ring_name));
        click(a, R.id.btn_add);
        // Voice text and a ring together are rejected because only one alert may be chosen.
        assertEquals("提示方式只能任选一种", latestToast());
        // An empty name and data, which is what the picker's right button answers, clears the ring
        // so that only the voice text is left.
        ring(a, "", "");
        click(a, R.id.btn_select);
        // After the toggle the switch shows img_wkq, and the saved row has isPrivateChat false.
        assertTrue(shows(a.findViewById(R.id.iv_chat), R.mipmap.img_wkq));
        payingUser(a);
        save(a);
        DataModel m = DBUtil.queryData(1).get(0);
        assertEquals("老板", m.getTitle());
        assertEquals("老板来消息了", m.getTName());
        assertFalse(m.getIsPrivateChat());
    }

    @Test
    public void groupKeywordReminderTakesChipsGroupAndRing() {
        AddGJZActivity a = open(AddGJZActivity.class);
        click(a, R.id.btn_add_gjz);
        assertEquals("关键字输入不能为空", latestToast());
        for (String word : new String[]{"开会", "加班"}) {
            type(a, R.id.ed_gjz, word);
            click(a, R.id.btn_add_gjz);
        }
        ViewGroup chips = a.findViewById(R.id.afl_cotent);
        assertEquals(2, chips.getChildCount());
        // Chips are kept in the order they were added, and the input field is emptied after each
        // add.
        assertEquals("加班", text(chips.getChildAt(1), R.id.tv_text));
        assertEquals("", text(a, R.id.ed_gjz));
        click(a, R.id.btn_add);
        assertEquals("群名称不能为空", latestToast());
        type(a, R.id.ed_text, "项目群");
        click(a, R.id.btn_add);
        assertEquals("请选择提示铃声", latestToast());
        // A vibration answer stores its data, the length "3000", as the ring path.
        ring(a, "震动：震动3秒", "3000");
        payingUser(a);
        save(a);
        DataModel m = DBUtil.queryData(2).get(0);
        assertEquals("项目群", m.getTitle());
        assertEquals("开会,加班", m.getTName());
        // The keywords are joined with commas and stored in both tName and the keyword field.
        assertEquals("开会,加班", m.getGjzText());
        assertEquals("3000", m.getRingPath());
    }

    @Test
    public void groupMemberReminderTakesRemindAndBlockChips() {
        AddGroupActivity a = open(AddGroupActivity.class);
        click(a, R.id.btn_add);
        assertEquals("群名称不能为空", latestToast());
        type(a, R.id.ed_group, "家人群");
        click(a, R.id.btn_add);
        // Once the group name is set, at least one remind or block nickname is required.
        assertEquals("提醒好友和屏蔽好友昵称必须有一项不能为空", latestToast());
        click(a, R.id.btn_add_friend);
        assertEquals("输入昵称不能为空", latestToast());
        type(a, R.id.ed_name, "妈妈");
        click(a, R.id.btn_add_friend);
        type(a, R.id.ed_name2, "广告");
        click(a, R.id.btn_pb);
        type(a, R.id.ed_name2, "推销");
        click(a, R.id.btn_pb);
        // Remind chips go in afl_cotent and block chips in afl_cotent2, one chip per click.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.afl_cotent)).getChildCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.afl_cotent2)).getChildCount());
        click(a, R.id.btn_add);
        // A remind chip means a ring must be chosen as well. The block-only save in
        // ReminderRulesTest needs none.
        assertEquals("请选择提示铃声", latestToast());
        ring(a, "系统铃声：叮咚", "content://media/internal/audio/media/7");
        payingUser(a);
        save(a);
        DataModel m = DBUtil.queryData(3).get(0);
        assertEquals("家人群", m.getTitle());
        assertEquals("妈妈", m.getTName());
        assertEquals("广告,推销", m.getPName());
    }

    @Test
    public void appReminderPicksInstalledAppsAndReloadsOnResult100() {
        installApp("聊天宝", "com.example.chat");
        AddAppActivity a = open(AddAppActivity.class);
        ListView list = a.findViewById(R.id.list_item);
        // With nothing picked yet, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        click(a, R.id.btn_add);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started for a result with request 100, which the result fed back below
        // answers.
        assertEquals(100, r.requestCode);
        AppActivity pick = open(AppActivity.class, r.intent);
        ListView apps = pick.findViewById(R.id.list_item);
        shadowOf(apps).populateItems();
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("聊天宝".equals(text(apps.getChildAt(i), R.id.tv_name))) {
                apps.getChildAt(i).findViewById(R.id.btn_select).performClick();
            }
        }
        // Ticking a row writes the picked label to the Config.APP_DATA preference straight away,
        // before the picker closes.
        assertEquals("聊天宝", PrefManager.getPrefString(Config.APP_DATA, ""));
        click(pick, R.id.tv_right);
        assertEquals(100, shadowOf(pick).getResultCode());
        // A result code of 100 with no data is enough: the screen reloads its list from the
        // preference and shows the one picked app.
        shadowOf(a).receiveResult(r.intent, 100, null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, 0);
        Intent tip = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAppTipActivity.class.getName(), tip.getComponent().getClassName());
        // Tapping the row opens the tip screen with the app's label as the "name" extra.
        assertEquals("聊天宝", tip.getStringExtra("name"));
    }

    /** Ticks the app's row in the picker; answers whether the row shows it picked. */
    private static boolean appPicked(ListView apps, String name, boolean tick) {
        shadowOf(apps).populateItems();
        int i = 0;
        // Looks for an exact label match, so "聊天" does not stop at "聊天宝". The row must exist, or
        // getChildAt returns null and the loop fails.
        while (!name.equals(text(apps.getChildAt(i), R.id.tv_name))) {
            i++;
        }
        if (tick) {
            apps.getChildAt(i).findViewById(R.id.btn_select).performClick();
            // Ticking redraws the row, so the rows are laid out again before the tick image is
            // read.
            shadowOf(apps).populateItems();
        }
        return shows(apps.getChildAt(i).findViewById(R.id.iv_select), R.mipmap.img_pay_select_press);
    }

    @Test
    public void appPickerTellsApartNamesThatContainOneAnother() {
        installApp("聊天", "com.example.chat");
        installApp("聊天宝", "com.example.chatbao");
        ListView apps = open(AppActivity.class).findViewById(R.id.list_item);
        assertTrue(appPicked(apps, "聊天宝", true));
        assertFalse(appPicked(apps, "聊天", false));
        assertTrue(appPicked(apps, "聊天", true));
        assertFalse(appPicked(apps, "聊天", true));
        assertTrue(appPicked(apps, "聊天宝", false));
        // After "聊天" is ticked and unticked again, the preference still holds exactly "聊天宝".
        assertEquals("聊天宝", PrefManager.getPrefString(Config.APP_DATA, ""));
    }

    @Test
    public void appTipNeedsKeywordAndAnAlert() {
        installApp("聊天宝", "com.example.chat");
        // The tip screen gets the app by the "name" extra that the app list passes.
        AddAppTipActivity a = open(AddAppTipActivity.class, new Intent().putExtra("name", "聊天宝"));
        assertEquals("聊天宝", text(a, R.id.tv_name));
        click(a, R.id.btn_add);
        assertEquals("关键字输入不能为空", latestToast());
        type(a, R.id.ed_gjz, "转账");
        click(a, R.id.btn_add);
        assertEquals("提示方式必须任选一种", latestToast());
        type(a, R.id.ed_text, "聊天宝有转账");
        payingUser(a);
        save(a);
        DataModel m = DBUtil.queryData(4).get(0);
        // The row stores the package name as the title and the label as pName, so the package is
        // resolved from the installed app's label.
        assertEquals("com.example.chat", m.getTitle());
        assertEquals("聊天宝", m.getPName());
        assertEquals("转账", m.getGjzText());
        assertEquals("聊天宝有转账", m.getTName());
    }

    @Test
    public void ringPickerReturnsSystemRingToTheAskingScreen() {
        DBSystemRingUtil.insertData(new SystemRingModel("content://media/internal/audio/media/7", "叮咚"));
        DBSystemRingUtil.insertData(new SystemRingModel("content://media/internal/audio/media/8", "滴滴"));
        // 叮咚 has left the media store since the import: no ringtone answers its uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GApp.instance(),
                Uri.parse("content://media/internal/audio/media/8")), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AddGJZActivity asker = open(AddGJZActivity.class);
        Intent request = ringRequest(asker);
        SelectRingActivity p = open(SelectRingActivity.class, request);
        ListView menu = p.findViewById(R.id.list_item);
        // The picker menu has three rows. In these tests row 0 is system rings, row 1 local music
        // and row 2 vibration.
        assertEquals(3, menu.getAdapter().getCount());
        tapRow(menu, 0);
        Dialog d = latestDialog();
        tapRow((ListView) d.findViewById(R.id.list_item), 0);
        // 叮咚 is tapped first and then 滴滴. The confirm answers the last row tapped, so a ring that
        // cannot play does not block picking the next one.
        tapRow((ListView) d.findViewById(R.id.list_item), 1);
        clickInDialog(d, R.id.btn_right);
        assertEquals("content://media/internal/audio/media/8", answer(p, "data"));
        assertTrue(p.isFinishing());
        // The picker's own result code and intent are fed back so that the asking screen shows the
        // name as "系统铃声：" plus the ring's title.
        shadowOf(asker).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("系统铃声：滴滴", text(asker, R.id.tv_ring_name));
    }

    /** The media store as the test fills it: one song over 800000 bytes, one under. */
    public static class Songs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same two rows, whatever uri, projection or selection is asked
         * for.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "artist", "_data", "duration", "_size"});
            c.addRow(new Object[]{"周杰伦 - 晴天.mp3", "?", "/sdcard/Music/qingtian.mp3", 269000, 4300000});
            c.addRow(new Object[]{"tick.mp3", "?", "/sdcard/Music/tick.mp3", 1000, 9000});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The media store's videos, one in the app's own folder; keeps the cursors it hands out. */
    public static class Videos extends ContentProvider {
        /**
         * Static, so it is shared across instances and tests. The video test clears it first.
         */
        static final List<Cursor> handedOut = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The columns come from the caller's projection. MatrixCursor.addRow needs exactly as
            // many values as columns, so this only serves three-column projections.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"/sdcard/DCIM/clip.mp4", "video/mp4", 1});
            // This path lies in the sgl666 folder, which loadVedioImagesList files under
            // "MyVideo".
            c.addRow(new Object[]{"/sdcard/sgl666/mine.mp4", "video/mp4", 2});
            handedOut.add(c);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void videoFoldersFromTheMediaStoreCloseTheirCursors() {
        Videos.handedOut.clear();
        Robolectric.setupContentProvider(Videos.class, "media");
        // allVideoList keys every video under "Video" only.
        assertEquals(Collections.singleton("Video"), VideoUtil.allVideoList().keySet());
        HashMap<String, ImageDir> dirs = VideoUtil.loadVedioImagesList();
        assertEquals(new HashSet<>(Arrays.asList("Video", "MyVideo")), dirs.keySet());
        assertEquals("/sdcard/sgl666/mine.mp4", dirs.get("MyVideo").firstImagePath);
        // Two cursors were handed out across the two calls, and each must be closed after reading.
        assertEquals(2, Videos.handedOut.size());
        for (Cursor c : Videos.handedOut) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void ringPickerLocalMusicFromTheMediaStore() {
        // Opened before the Songs provider is registered, so the media query finds no music.
        SelectRingActivity none = open(SelectRingActivity.class);
        tapRow((ListView) none.findViewById(R.id.list_item), 1);
        assertEquals("本地铃声未找到", latestToast());
        // With no music found, the picker shows a toast and no dialog.
        assertNull(latestDialog());
        Robolectric.setupContentProvider(Songs.class, "media");
        SelectRingActivity p = open(SelectRingActivity.class);
        tapRow((ListView) p.findViewById(R.id.list_item), 1);
        Dialog d = latestDialog();
        ListView songs = d.findViewById(R.id.list_item);
        // Only the 4300000-byte song passes the size filter; the 9000-byte clip is dropped.
        assertEquals(1, songs.getAdapter().getCount());
        tapRow(songs, 0);
        clickInDialog(d, R.id.btn_right);
        // The text up to and including " - " is dropped from the display name, leaving "晴天.mp3"
        // after the "本地铃声：" prefix.
        assertEquals("本地铃声：晴天.mp3", answer(p, "name"));
        assertEquals("/sdcard/Music/qingtian.mp3", answer(p, "data"));
    }

    @Test
    public void ringPickerVibrationLengthsAndEmptyAnswer() {
        SelectRingActivity p = open(SelectRingActivity.class);
        tapRow((ListView) p.findViewById(R.id.list_item), 2);
        Dialog d = latestDialog();
        ListView lengths = d.findViewById(R.id.list_item);
        assertEquals(8, lengths.getAdapter().getCount());
        // Tapping a length starts the vibrator as a preview, and confirming stops it. Index 2
        // answers 3 seconds, with "3000" as its data.
        tapRow(lengths, 2);
        Vibrator vibrator = (Vibrator) GApp.instance().getSystemService(Activity.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        clickInDialog(d, R.id.btn_right);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals("震动：震动3秒", answer(p, "name"));
        assertEquals("3000", answer(p, "data"));

        SelectRingActivity right = open(SelectRingActivity.class);
        // The right button answers at once, with no choice, so the asking screen can clear its
        // ring.
        click(right, R.id.btn_right);
        assertTrue(right.isFinishing());
        assertEquals(1000, shadowOf(right).getResultCode());
        assertEquals("", answer(right, "name"));
        assertEquals("", answer(right, "data"));
    }

    @Test
    public void redPacketReminderKeepsRow100AndItsSwitches() {
        AddOtherActivity a = open(AddOtherActivity.class);
        // The tone text is the only field checked before saving.
        click(a, R.id.btn_add);
        assertEquals("提示音输入不能为空", latestToast());
        type(a, R.id.ed_text, "来红包了");
        click(a, R.id.btn_select1);
        click(a, R.id.btn_select2);
        click(a, R.id.btn_select3);
        payingUser(a);
        save(a);
        // This screen always saves under the fixed id 100, so opening it again finds the same row.
        DataModel m = DBUtil.queryIDData(100).get(0);
        assertEquals("来红包了", m.getRingName());
        assertFalse(m.getIsPrivateChat());
        assertEquals("true", m.getTitle());
        // The three switch states are stored as isPrivateChat and as the strings "true" in title
        // and pName.
        assertEquals("true", m.getPName());

        // The screen reads row 100 back. One switch shows img_wkq and two show img_kq, matching
        // the one false and the two "true" values stored.
        AddOtherActivity again = open(AddOtherActivity.class);
        assertEquals("来红包了", text(again, R.id.ed_text));
        assertTrue(shows(again.findViewById(R.id.iv_chat1), R.mipmap.img_wkq));
        assertTrue(shows(again.findViewById(R.id.iv_chat2), R.mipmap.img_kq));
        assertTrue(shows(again.findViewById(R.id.iv_chat3), R.mipmap.img_kq));
    }
}
