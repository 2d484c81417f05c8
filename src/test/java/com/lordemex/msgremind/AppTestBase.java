package com.lordemex.msgremind;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lordemex.msgremind.TTS.TTSUtil;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.greendao.util.DBSystemRingUtil;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.utils.AudioPlayer;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.DialogRingUtil;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.RingtonePlayUtil;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.utils.VibratorUtil;
import com.lordemex.msgremind.wxapi.QQLoginView;
import com.lordemex.msgremind.service.NotificationPermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: the server stand-in on loopback (HttpAddress reads its address from
 * the setting "msgremind.host"), the app's static singletons and open DAOs cleared for each test's
 * new Application (a new process), and waiting for replies that arrive on OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("msgremind.host", server.getBaseUrl());
            System.setProperty("msgremind.wechat.api", server.getBaseUrl());
        }
        clear(TTSUtil.class, "mInstance");
        clear(AudioPlayer.class, "mInstance");
        clear(RingtonePlayUtil.class, "mInstance");
        clear(VibratorUtil.class, "mInstance");
        clear(QQLoginView.class, "mInstance");
        clear(ToastUtil.class, "sToast");
        clear(DialogUtil.class, "dialog");
        clear(DialogRingUtil.class, "dialog");
        clear(EventBus.class, "defaultInstance");
        clear(DBUtil.class, "dataDao");
        clear(DBSystemRingUtil.class, "dataDao");
        Field volume = NotificationPermissionUtil.class.getDeclaredField("savedRingVolume");
        volume.setAccessible(true);
        volume.setInt(null, -1);
        Config.payType = 1;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the main looper for the given time, letting replies in flight arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog showing now. */
    protected static void clickInDialog(Dialog dialog, int id) {
        View view = dialog.getWindow().getDecorView().findViewById(id);
        view.performClick();
    }

    /** Runs the action with the server out of reach: every connection goes to a proxy on a closed port. */
    protected static void withServerDown(Runnable action) {
        ProxySelector jvm = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            ProxySelector.setDefault(jvm);
        }
    }

    /** Signs in through the login dialog's QQ path, as a user does; returns the server's user id. */
    protected static String signInWithQQ(Activity activity) {
        CheckVipUtil.wxLogin(activity, "2");
        waitFor("sign-in", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !PrefManager.getPrefString(Config.USER_ID, "").isEmpty();
            }
        });
        return PrefManager.getPrefString(Config.USER_ID, "");
    }
}
