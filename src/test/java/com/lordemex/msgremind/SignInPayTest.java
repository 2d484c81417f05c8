/*
 * Robolectric tests for the Me tab's sign-in state, the login dialog, WeChat login and pay
 * callbacks, the VIP plan page, and order creation. startMain opens MainActivity with an
 * OpenDeviceInfo whose examine value decides whether the VIP row is shown, then switches to the Me
 * tab. fromWeChat builds the intent the WeChat app would send, through the SDK's own sender, so
 * WXEntryActivity and WXPayEntryActivity get input in the real format. Orders and plans come from
 * the shared server, and showPay changes are reset in finally.
 */
package com.lordemex.msgremind;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordemex.msgremind.activity.MainActivity;
import com.lordemex.msgremind.activity.VipActivity;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.response.OpenDeviceInfo;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.wxapi.WXEntryActivity;
import com.lordemex.msgremind.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's sign-in, the VIP page and payment. */
public class SignInPayTest extends AppTestBase {

    /** MainActivity as WelcomeActivity starts it (openDevice's answer in OPEN_INFO), on the Me tab. */
    private static MainActivity startMain(String examine) {
        // Each test opens its screens through this helper, so the database is set up here first.
        DBUtil.initDB();
        // The JSON holds only examine, so every other OpenDeviceInfo field keeps Gson's default.
        OpenDeviceInfo info = new Gson().fromJson("{\"examine\":\"" + examine + "\"}", OpenDeviceInfo.class);
        Intent intent = new Intent(GApp.instance(), MainActivity.class).putExtra(Config.OPEN_INFO, info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tabmain_indicator);
        tabs.getChildAt(1).performClick();
        // The pause lets the tab switch and the stored-user load finish before the caller asserts.
        settle(300);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean hasBackground(View v, int resId) {
        // Drawables loaded from the same resource share one ConstantState, so reference equality
        // tells which resource the background came from.
        return v.getBackground().getConstantState() == v.getContext().getDrawable(resId).getConstantState();
    }

    /** Plays the WeChat app: sends the answer the way WeChat does (the SDK's MMessageActV2, from "com.tencent.mm"). */
    private static Intent fromWeChat(BaseResp resp, Class<?> entry) {
        Application app = GApp.instance();
        // The SDK takes the sender from getPackageName, so this wrapper makes the message look as
        // if WeChat sent it.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key marks the bundle as a WeChat message; a test below removes it to check
        // that the entry screen rejects the message.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + Config.WX_APPID;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        // send returns true once it has started the target activity; that intent is then taken
        // from the application's shadow.
        assertTrue(MMessageActV2.send(weChat, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private static VipActivity openVipPage(MainActivity main) {
        main.findViewById(R.id.ll_view2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The VIP row must open VipActivity; the same intent is then used to build it.
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VipActivity.class, next).setup().get();
    }

    @Test
    public void meTabAtStartShowsTheStoredUserOrSignedOut() {
        MainActivity main = startMain("1");
        // With no stored user, the tab shows the signed-out name and the login button.
        assertEquals("未登录", text(main, R.id.tv_name));
        assertTrue(shown(main, R.id.btn_login));
        assertTrue(shown(main, R.id.ll_view2));
        assertTrue(shown(main, R.id.iv_vip_status));

        signInWithQQ(main);
        // A second MainActivity reads the stored QQ user, so the name appears without the dialog.
        MainActivity again = startMain("1");
        waitFor("known user", () -> "QQ用户".equals(text(again, R.id.tv_name)));
        assertFalse(shown(again, R.id.btn_login));
        assertEquals("您还未开通VIP会员", text(again, R.id.tv_desc2));
        assertTrue(hasBackground(again.findViewById(R.id.iv_vip_status), R.mipmap.img_vip_normal));

        // An examine value of "0" hides both the VIP row and the VIP badge.
        MainActivity notExamined = startMain("0");
        assertFalse(shown(notExamined, R.id.ll_view2));
        assertFalse(shown(notExamined, R.id.iv_vip_status));
    }

    @Test
    public void loginDialogRefusesUntilTickedThenSignsInWithQQ() {
        MainActivity main = startMain("1");
        main.findViewById(R.id.btn_login).performClick();
        Dialog dialog = latestDialog();
        // btn_right is the WeChat button and btn_right2 the QQ button; while the agreement box is
        // unticked, both only show the refusal toast and keep the dialog open.
        for (int button : new int[]{R.id.btn_right, R.id.btn_right2}) {
            clickInDialog(dialog, button);
            assertEquals("您未勾选用户协议和隐私服务内容", latestToast());
            assertTrue(dialog.isShowing());
        }
        // btn_select ticks the agreement box, after which the QQ button signs in and closes the
        // dialog.
        clickInDialog(dialog, R.id.btn_select);
        clickInDialog(dialog, R.id.btn_right2);
        assertFalse(dialog.isShowing());
        waitFor("Me tab shows the user", () -> "QQ用户".equals(text(main, R.id.tv_name)));
        assertFalse(shown(main, R.id.btn_login));
        assertFalse(PrefManager.getPrefString(Config.USER_ID, "").isEmpty());
        assertEquals("QQ用户", PrefManager.getPrefString(Config.USER_NAME, ""));
    }

    @Test
    public void weChatSignInWithoutTheAppAndThroughItsCallback() {
        MainActivity main = startMain("1");
        main.findViewById(R.id.btn_login).performClick();
        Dialog dialog = latestDialog();
        clickInDialog(dialog, R.id.btn_select);
        clickInDialog(dialog, R.id.btn_right);
        // Without the WeChat app, the WeChat button only shows the not-installed toast.
        assertEquals("您还未安装微信客户端", latestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // nanoTime makes the code different on each run, so the server sees a fresh authorization
        // code.
        resp.code = "code-" + System.nanoTime();
        resp.state = "msgremind_login";
        // Building the entry screen on the intent delivers the auth response; the sign-in result
        // then reaches the open MainActivity.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, WXEntryActivity.class)).setup();
        waitFor("WeChat user shown", () -> text(main, R.id.tv_name).startsWith("微信用户"));
        assertEquals(text(main, R.id.tv_name), PrefManager.getPrefString(Config.USER_NAME, ""));
        assertFalse(PrefManager.getPrefString(Config.USER_ID, "").isEmpty());
        assertFalse(shown(main, R.id.btn_login));
        ImageView avatar = main.findViewById(R.id.iv_heard);
        // The avatar counts as loaded only once its drawable no longer comes from the placeholder
        // resource.
        Drawable.ConstantState placeholder = main.getDrawable(R.mipmap.img_user_nornal).getConstantState();
        waitFor("avatar from WeChat", () -> avatar.getDrawable() != null
                && avatar.getDrawable().getConstantState() != placeholder);
    }

    @Test
    public void weChatCallbackCancelledRefusedOrNotFromWeChat() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(resp, WXEntryActivity.class)).setup().get();
        // A cancelled login toasts at once and closes the entry screen.
        assertEquals("取消登录", latestToast());
        assertTrue(entry.isFinishing());

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // An OK response with an empty code still fails; the toast comes later, so it is waited
        // for.
        resp.code = "";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, WXEntryActivity.class)).setup();
        waitForToast("登录失败");

        resp.code = "code-" + System.nanoTime();
        Intent forged = fromWeChat(resp, WXEntryActivity.class);
        // Without the token key, the entry screen finishes and stores no user, even with a
        // valid-looking code.
        forged.removeExtra(ConstantsAPI.Token.WX_TOKEN_KEY);
        entry = Robolectric.buildActivity(WXEntryActivity.class, forged).setup().get();
        assertTrue(entry.isFinishing());
        settle(500);
        assertEquals("", PrefManager.getPrefString(Config.USER_ID, ""));
    }

    @Test
    public void vipPageAsksToSignInThenShowsPlansAndMovesTheSelection() {
        MainActivity main = startMain("1");
        boolean[] passed = {false};
        main.findViewById(R.id.ll_view2).performClick();
        // Signed out, the VIP row starts no screen and shows the login dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.btn_right2));
        latestDialog().dismiss();
        // checkVip also answers a signed-out user with the login dialog and never calls its
        // callback.
        CheckVipUtil.checkVip(value -> passed[0] = true, main);
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.btn_right2));
        assertFalse(passed[0]);

        signInWithQQ(main);
        VipActivity vip = openVipPage(main);
        GridView grid = vip.findViewById(R.id.grid_view);
        waitFor("plans", () -> grid.getAdapter().getCount() == server.settings().plans.size());
        settle(100);
        // The first plan is selected by default, so the button shows its 6 yuan price and its tile
        // has the pressed background.
        assertEquals("确认支付：6元", text(vip, R.id.btn_pay));
        assertTrue(hasBackground(grid.getChildAt(0).findViewById(R.id.rl_item), R.mipmap.img_vip_item_press));
        // The description's "&%" markers become line breaks and a final newline is added: "a&%b"
        // is shown as "a\nb\n".
        assertEquals(server.settings().vipDesc.replace("&%", "\n") + "\n", text(vip, R.id.tv_text));
        assertEquals("QQ用户", text(vip, R.id.tv_name));
        assertEquals("您还未开通VIP会员", text(vip, R.id.tv_desc));

        // Choosing the second plan moves the pressed background to it and resets the first tile to
        // normal.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle(100);
        assertEquals("确认支付：15元", text(vip, R.id.btn_pay));
        assertTrue(hasBackground(grid.getChildAt(1).findViewById(R.id.rl_item), R.mipmap.img_vip_item_press));
        assertTrue(hasBackground(grid.getChildAt(0).findViewById(R.id.rl_item), R.mipmap.img_vip_item_normal));
    }

    @Test
    public void vipPageOfflineShowsRefresh() {
        MainActivity main = startMain("1");
        signInWithQQ(main);
        ConnectivityManager cm = (ConnectivityManager) GApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is set to disconnected, so the VIP page opens on its no-network view
        // with no plans or pay button.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        VipActivity vip = openVipPage(main);
        assertTrue(shown(vip, R.id.rl_no_amr));
        assertFalse(shown(vip, R.id.rl_view));
        assertFalse(shown(vip, R.id.btn_pay));

        // The saved online state is put back before refresh so the page can load the plans again.
        shadowOf(cm).setActiveNetworkInfo(online);
        vip.findViewById(R.id.btn_refresh).performClick();
        assertFalse(shown(vip, R.id.rl_no_amr));
        GridView grid = vip.findViewById(R.id.grid_view);
        waitFor("plans", () -> grid.getAdapter().getCount() > 0);
        assertTrue(shown(vip, R.id.btn_pay));
    }

    @Test
    public void alipayMakesAnUnpaidOrderAndFails() {
        MainActivity main = startMain("1");
        String userid = signInWithQQ(main);
        VipActivity vip = openVipPage(main);
        // The pay button names a price only once the plans have loaded.
        waitFor("plans", () -> text(vip, R.id.btn_pay).contains("6"));
        vip.findViewById(R.id.btn_pay).performClick();
        Dialog pay = latestDialog();
        assertEquals("支付金额：6元", ((TextView) pay.findViewById(R.id.tv_content)).getText().toString());
        // btn_alipay chooses Alipay and btn_right confirms; the payment then fails, and the toast
        // is waited for.
        clickInDialog(pay, R.id.btn_alipay);
        clickInDialog(pay, R.id.btn_right);
        waitForToast(vip.getString(R.string.pay_failed));

        // The order exists on the server even though the payment failed: type 2 for Alipay, plan
        // 0, 6 yuan, still unpaid.
        JsonObject order = lastOrder(userid);
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals(0, order.get("vipType").getAsInt());
        assertEquals("6", order.get("money").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertFalse(vip.isFinishing());
        // An unpaid order must not make the user a VIP.
        assertCheckVipRefuses(vip);
    }

    private static JsonObject lastOrder(String userid) {
        // Waits until an order for this user reaches the server, then drops other users' orders
        // and returns the newest one.
        waitFor("order", () -> server.orders().stream().anyMatch(o -> userid.equals(o.get("userid").getAsString())));
        List<JsonObject> orders = server.orders();
        orders.removeIf(o -> !userid.equals(o.get("userid").getAsString()));
        return orders.get(orders.size() - 1);
    }

    private static void assertCheckVipRefuses(Activity activity) {
        boolean[] passed = {false};
        CheckVipUtil.checkVip(value -> passed[0] = true, activity);
        // The refusal dialog is matched by its exact text, since other dialogs also have a
        // tv_content view.
        waitFor("refusal", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_content) != null && "您还不是VIP会员，开通后即可使用".equals(
                ((TextView) latestDialog().findViewById(R.id.tv_content)).getText().toString()));
        assertFalse(passed[0]);
    }

    @Test
    public void showPayPicksTheWayAndWeChatGoesToTheSdk() {
        MainActivity main = startMain("1");
        String userid = signInWithQQ(main);
        try {
            // showPay "1" hides the WeChat row and leaves payType at 2 (Alipay); "2" hides the
            // Alipay row and sets payType to 1 (WeChat).
            server.settings().showPay = "1";
            VipActivity vip = openVipPage(main);
            waitFor("plans", () -> text(vip, R.id.btn_pay).contains("6"));
            vip.findViewById(R.id.btn_pay).performClick();
            assertFalse(shown(latestDialog(), R.id.rl_wx_type));
            assertEquals(2, Config.payType);
            latestDialog().dismiss();

            server.settings().showPay = "2";
            VipActivity vip2 = openVipPage(main);
            waitFor("plans", () -> text(vip2, R.id.btn_pay).contains("6"));
            vip2.findViewById(R.id.btn_pay).performClick();
            assertFalse(shown(latestDialog(), R.id.rl_ali_type));
            assertEquals(1, Config.payType);
            clickInDialog(latestDialog(), R.id.btn_right);
            // Confirming with WeChat still creates an order on the server, with payType 1.
            assertEquals(1, lastOrder(userid).get("payType").getAsInt());
            settle(300);
            // No WeChat app here: the SDK starts nothing, so nothing is paid.
            assertNull(shadowOf(GApp.instance()).getNextStartedActivity());
            // Nothing happens after the order: no screen is started and no toast is shown.
            assertNull(latestToast());
        } finally {
            server.settings().showPay = "0";
        }
    }

    @Test
    public void weChatPayResultFailsOrSucceeds() {
        MainActivity main = startMain("1");
        signInWithQQ(main);
        VipActivity vip = openVipPage(main);
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // A PayResp with ERR_COMM gives the failure toast and leaves the VIP page open.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(failed, WXPayEntryActivity.class)).setup();
        assertEquals(vip.getString(R.string.pay_failed), latestToast());
        assertFalse(vip.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // ERR_OK gives the success toast and closes the VIP page.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(paid, WXPayEntryActivity.class)).setup();
        assertEquals(vip.getString(R.string.pay_success), latestToast());
        assertTrue(vip.isFinishing());
        // The success callback alone does not make checkVip pass while the server still holds no
        // paid order.
        assertCheckVipRefuses(main);
    }

    @Test
    public void loginReplyBranches() {
        MainActivity main = startMain("1");
        signInWithQQ(main);
        waitFor("user", () -> "QQ用户".equals(text(main, R.id.tv_name)));

        // A 1000 reply without the avatar and VIP fields leaves the shown name unchanged.
        EventBus.getDefault().post(new EventBusInfo("{\"code\":\"1000\",\"userid\":\"1\",\"userName\":\"x\"}", "1000"));
        settle(100);
        assertEquals("QQ用户", text(main, R.id.tv_name));

        // A full reply with vipStatus 1 replaces the name and shows the VIP badge.
        EventBus.getDefault().post(new EventBusInfo("{\"code\":\"1000\",\"userid\":\"1\",\"userName\":\"金卡 会员\","
                + "\"userHeardUrl\":\"\",\"vipStatus\":\"1\",\"vip_desc\":\"会员到期：2030-01-01 10:00\"}", "1000"));
        settle(100);
        assertEquals("金卡 会员", text(main, R.id.tv_name));
        // The shown expiry keeps only the text before the space, so the time of day is cut off.
        assertEquals("会员到期：2030-01-01", text(main, R.id.tv_desc2));
        assertTrue(hasBackground(main.findViewById(R.id.iv_vip_status), R.mipmap.img_vip_press));

        // Code 1002 returns the tab to the signed-out view with the login button.
        EventBus.getDefault().post(new EventBusInfo("{\"code\":\"1002\"}", "1000"));
        settle(100);
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals("您还未开通VIP会员", text(main, R.id.tv_desc2));
        assertTrue(shown(main, R.id.btn_login));
    }
}
