/*
 * Drives CallNotiReceiverService through onNotificationPosted and onNotificationRemoved, with
 * rules written through DBUtil, then checks what the shadows recorded. startService builds a fresh
 * service per test, sets ring volume to 5, collects each ShadowMediaPlayer created, and gives both
 * ring sources a length so playback can start. A rule's int type selects the path the tests
 * exercise: 1 a friend, 2 group keywords, 3 a group's remind and block lists, 4 another app's
 * package. The observable results are speech, vibration, player state and ring volume.
 */
package com.lordemex.msgremind;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;

import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.DaoMaster;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.service.CallNotiReceiverService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CallNotiReceiverService under Robolectric: rules saved through DBUtil, notifications posted to the
 * real service, and what Android's shadows recorded (speech, ringtone, vibration, player, volume).
 */
public class NotificationListenerTest extends AppTestBase {

    private static final String WX = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String RING_URI = "content://media/internal/audio/media/12";
    private static final String FILE = "/sdcard/msgremind/ring.mp3";

    private ServiceController<CallNotiReceiverService> controller;
    private CallNotiReceiverService service;
    private AudioManager audio;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void startService() {
        controller = Robolectric.buildService(CallNotiReceiverService.class).create();
        service = controller.get();
        audio = (AudioManager) GApp.instance().getSystemService(Context.AUDIO_SERVICE);
        // 5 is the baseline that assertNothing and the block-list tests compare with; muting drops
        // it to 1, and it must come back to 5.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Records every player the service creates, so tests can count them and check their
        // sources.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives each source a 60000 ms length with no preparation delay, so the shadow player can
        // start playing at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GApp.instance(), Uri.parse(RING_URI)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILE), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void rule(long id, String title, int type, String tName, String ringName, String pName,
                             String ringPath, boolean privateChat, String keywords) {
        // Tests call this again with an id already used, to change a rule mid-test; the later
        // row's values are the ones that take effect.
        DBUtil.insertData(new DataModel(id, title, type, tName, ringName, pName, ringPath, privateChat, keywords));
    }

    /** The red-packet row as AddOtherActivity saves it. */
    private static void redPacketRow(boolean qqOn, boolean off, boolean privateChat) {
        // The row keeps its switches as strings. title holds whether QQ packets are on and pName
        // whether all packets are off. tName and keywords hold the WeChat and QQ markers, and
        // ringName the text spoken.
        rule(100, qqOn + "", 1, "[微信红包]", "来红包了", off + "", null, privateChat, "[QQ红包]");
    }

    private static StatusBarNotification sbn(String pkg, String title, String text) {
        Notification n = new Notification();
        n.extras.putString("android.title", title);
        n.extras.putString("android.text", text);
        // Only the android.title and android.text extras are filled, with notification id 1 and
        // this process's user handle.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    private void post(String pkg, String title, String text) {
        service.onNotificationPosted(sbn(pkg, title, text));
    }

    /** The engine reports ready (the shadow never calls onInit itself), then the spoken texts. */
    private static List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // No engine was ever created, so nothing was spoken.
        if (tts == null) {
            return Collections.emptyList();
        }
        // The spoken list keeps growing over a test, so a later call also returns earlier texts,
        // as the red-packet test expects.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getSpokenTextList();
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private int ringVolume() {
        return audio.getStreamVolume(AudioManager.STREAM_RING);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running delayed steps such as the volume restore and
        // the vibration cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * All four checks together: no speech, no vibration, no player created, and ring volume still
     * at 5.
     */
    private void assertNothing() {
        assertEquals(Collections.emptyList(), spoken());
        assertFalse(vibrator().isVibrating());
        assertTrue(players.isEmpty());
        assertEquals(5, ringVolume());
    }

    /** Android binds the listener in a new process where no screen ran; the rule was stored before. */
    @Test
    public void listenerAloneInANewProcessAlertsOnStoredRules() {
        // Writes to the "data-db" database through its own DaoMaster while DBUtil's cleared DAO
        // stays unset, so the speech shows the service reads the rule without any screen opening
        // the database first.
        new DaoMaster(new DaoMaster.DevOpenHelper(GApp.instance(), "data-db", null).getWritableDatabase())
                .newSession().getDataModelDao()
                .insert(new DataModel(1L, "张三", 1, "张三来消息了", "震动：3秒", null, "3000", true, null));
        post(WX, "张三", "在吗");
        assertEquals(Collections.singletonList("张三来消息了"), spoken());
    }

    @Test
    public void redPacketsOfWeChatAndQQAreSpoken() {
        // QQ packets on, the all-off switch false, no private-chat filter.
        redPacketRow(true, false, false);
        post(WX, "张三", "[微信红包]恭喜发财，大吉大利");
        assertEquals(Collections.singletonList("来红包了"), spoken());
        post(QQ, "李四", "[QQ红包]恭喜发财");
        assertEquals(Arrays.asList("来红包了", "来红包了"), spoken());
    }

    @Test
    public void redPacketSwitches() {
        redPacketRow(false, false, false);
        post(QQ, "李四", "[QQ红包]恭喜发财");
        assertEquals("QQ switch off", Collections.emptyList(), spoken());
        redPacketRow(true, true, false);
        post(WX, "张三", "[微信红包]恭喜发财");
        post(QQ, "李四", "[QQ红包]恭喜发财");
        assertEquals("all red packets off", Collections.emptyList(), spoken());
        // with IsPrivateChat on, a packet whose text holds the title is not spoken
        redPacketRow(false, false, true);
        // The text contains the chat title 张三, so it is dropped; the same text in a chat titled
        // 家人群 is spoken.
        post(WX, "张三", "张三:[微信红包]恭喜发财");
        assertEquals(Collections.emptyList(), spoken());
        post(WX, "家人群", "张三:[微信红包]恭喜发财");
        assertEquals(Collections.singletonList("来红包了"), spoken());
    }

    @Test
    public void groupBlockListLowersRingVolumeForASecond() {
        // tName holds the remind list (小王) and pName the block list (老板); 3000 is the vibration
        // time in ms.
        rule(1, "工作群", 3, "小王", "震动：3秒", "老板", "3000", false, null);
        post(WX, "工作群", "[2条]老板: 明天开会");
        // A blocked sender lowers ring volume to 1 instead of alerting. It is still 1 at 999 ms
        // and back to 5 at exactly 1000 ms.
        assertEquals(1, ringVolume());
        assertEquals(Collections.emptyList(), spoken());
        assertFalse(vibrator().isVibrating());
        idle(999);
        assertEquals(1, ringVolume());
        idle(1);
        assertEquals(5, ringVolume());
    }

    @Test
    public void groupRemindListPlaysTheRing() {
        rule(1, "工作群", 3, "小王", "震动：3秒", "老板", "3000", false, null);
        post(QQ, "工作群", "小王: 收到");
        assertTrue(vibrator().isVibrating());
        assertEquals(5, ringVolume());
    }

    @Test
    public void groupRuleMatching() {
        // 小王 is on both lists, and the lowered volume shows the block list wins.
        rule(1, "工作群", 3, "小王", "震动：3秒", "老板,小王", "3000", false, null);
        post(WX, "工作群", "小王: 收到");
        assertEquals("block list is checked first", 1, ringVolume());
        // Lets the volume return to 5 before the rule is rewritten, so assertNothing can pass.
        idle(1000);
        rule(1, "工作群", 3, "小王", "震动：3秒", "老板", "3000", false, null);
        // Each of these misses: no colon after the name, another group, and a sender on neither
        // list.
        post(WX, "工作群", "小王 收到");
        post(WX, "其他群", "小王: 收到");
        post(WX, "工作群", "小李: 收到");
        assertNothing();
        // A "[3条]" count before the sender still matches.
        post(WX, "工作群", "[3条]小王: 收到");
        assertTrue(vibrator().isVibrating());
    }

    @Test
    public void groupSenderIsFoundWhenABracketFollowsTheColon() {
        rule(1, "工作群", 3, "小王", "震动：3秒", "老板", "3000", false, null);
        post(WX, "工作群", "小王: [图片]");
        assertTrue(vibrator().isVibrating());
    }

    @Test
    public void weChatFriendPrivateChatIsSpoken() {
        rule(1, "张三", 1, "张三来消息了", "震动：3秒", null, "3000", true, null);
        post(WX, "张三", "在吗");
        assertEquals(Collections.singletonList("张三来消息了"), spoken());
        // Speaking also lowers ring volume to 1, for 1000 ms.
        assertEquals(1, ringVolume());
        idle(1000);
        assertEquals(5, ringVolume());
    }

    @Test
    public void weChatFriendRuleMatching() {
        rule(1, "张三", 1, "张三来消息了", "震动：3秒", null, "3000", true, null);
        // A private-chat rule ignores the friend's group message and the same name on QQ.
        post(WX, "家人群", "张三:吃饭了");
        post(QQ, "张三", "在吗");
        assertNothing();
        // not private-chat only: the group text "Name:" matches; no spoken text plays the ring
        rule(1, "张三", 1, "", "震动：3秒", null, "3000", false, null);
        post(WX, "张三", "在吗");
        // With private-chat off, the private message alone does not alert.
        assertFalse(vibrator().isVibrating());
        post(WX, "家人群", "张三:吃饭了");
        assertTrue(vibrator().isVibrating());
        assertEquals(Collections.emptyList(), spoken());
    }

    @Test
    public void weChatKeywordRules() {
        // Keywords are comma-separated. A match needs WeChat, the chat 工作群 and one keyword in the
        // text.
        rule(1, "工作群", 2, null, "震动：3秒", null, "3000", false, "红包,开会");
        post(WX, "工作群", "吃饭了");
        post(WX, "家人群", "明天开会");
        post(QQ, "工作群", "明天开会");
        assertNothing();
        post(WX, "工作群", "明天开会");
        assertTrue(vibrator().isVibrating());
    }

    @Test
    public void otherAppRules() {
        // "*" matches any text. The bank rule, with an empty tName, only vibrates when the text
        // holds 到账, and another package never matches.
        rule(1, "com.example.shop", 4, "有新订单", null, null, null, false, "*");
        rule(2, "com.example.bank", 4, "", "震动：3秒", null, "3000", false, "到账");
        post("com.example.shop", "商城", "任意内容");
        assertEquals(Collections.singletonList("有新订单"), spoken());
        post("com.example.bank", "银行", "您有一笔支出");
        post("com.example.other", "银行", "到账100元");
        assertFalse(vibrator().isVibrating());
        post("com.example.bank", "银行", "工资到账100元");
        assertTrue(vibrator().isVibrating());
    }

    @Test
    public void nothingForTheAppInFrontOrWithoutARule() {
        post(WX, "张三", "[微信红包]恭喜发财");
        assertNothing();
        redPacketRow(true, false, false);
        // Reporting WeChat as the foreground process silences the row that was just added.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(WX, 1, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(front));
        post(WX, "张三", "[微信红包]恭喜发财");
        assertNothing();
    }

    @Test
    public void systemRingPlaysTheRingtoneUri() {
        rule(1, "com.example.shop", 4, "", "系统铃声：Argon", null, RING_URI, false, "*");
        post("com.example.shop", "商城", "新订单");
        assertEquals(1, players.size());
        assertEquals(Uri.parse(RING_URI), players.get(0).getSourceUri());
        assertTrue(players.get(0).isReallyPlaying());
    }

    @Test
    public void vibrationRunsForTheStoredTimeThenStops() {
        rule(1, "com.example.shop", 4, "", "震动：3秒", null, "3000", false, "*");
        post("com.example.shop", "商城", "新订单");
        // Waits 500 ms, vibrates 2000, waits 500, vibrates 2000; repeat index 0 loops from the
        // start until the cancel at 3000 ms.
        assertArrayEquals(new long[]{500, 2000, 500, 2000}, vibrator().getPattern());
        assertEquals(0, vibrator().getRepeat());
        idle(2999);
        assertFalse(vibrator().isCancelled());
        idle(1);
        assertTrue(vibrator().isCancelled());
    }

    @Test
    public void otherRingPlaysTheFile() {
        rule(1, "com.example.shop", 4, "", "本地音频：ring.mp3", null, FILE, false, "*");
        post("com.example.shop", "商城", "新订单");
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(FILE), players.get(0).getDataSource());
        assertTrue(players.get(0).isReallyPlaying());
    }

    @Test
    public void removalStopsEverything() {
        rule(1, "com.example.shop", 4, "有新订单", null, null, null, false, "*");
        rule(2, "com.example.bank", 4, "", "震动：3秒", null, "3000", false, "*");
        rule(3, "com.example.mail", 4, "", "系统铃声：Argon", null, RING_URI, false, "*");
        rule(4, "com.example.chat", 4, "", "本地音频：ring.mp3", null, FILE, false, "*");
        for (String pkg : new String[]{"com.example.shop", "com.example.bank", "com.example.mail", "com.example.chat"}) {
            post(pkg, "标题", "内容");
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(Collections.singletonList("有新订单"), spoken());
        // Of the four rules, one speaks, one vibrates and two create players: the ring URI and the
        // file.
        assertEquals(2, players.size());
        // Removing the shop's notification stops the alerts of all four packages.
        service.onNotificationRemoved(sbn("com.example.shop", "标题", "内容"));
        assertTrue(shadowOf(tts).isStopped());
        assertTrue(vibrator().isCancelled());
        assertFalse(players.get(0).isReallyPlaying());
        assertFalse(players.get(1).isReallyPlaying());
    }

    @Test
    public void destroyReleasesSpeech() {
        rule(1, "com.example.shop", 4, "有新订单", null, null, null, false, "*");
        post("com.example.shop", "商城", "新订单");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Destroying the service shuts the speech engine down.
        controller.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }
}
