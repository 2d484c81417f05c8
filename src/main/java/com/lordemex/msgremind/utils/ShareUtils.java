/*
 * Sends text, files and web-page links to other apps in one of two ways. The first is plain
 * ACTION_SEND or ACTION_VIEW intents, some pinned to a WeChat or QQ activity by component name and
 * most wrapped in a chooser. The second is ShareSDK, where share fills params through
 * setSharePlatform, checks that the client app is installed and hands off to the platform, with
 * MyShareListener only logging the result. The helpers keep no shared state; each one builds and
 * fires its own request. Several of them catch and print exceptions instead of reporting them to
 * the caller.
 */
package com.lordemex.msgremind.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.constant.Config;

import java.io.File;
import java.util.HashMap;

public class ShareUtils {
    //分享内容
    public void shareText(Context context, View view) {

        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);

        String id = Utils.getUserId();

        textIntent.putExtra(Intent.EXTRA_TEXT, id);
        textIntent.setType("text/plain");
        // createChooser wraps the send intent in a new one, so the picker is shown each time
        // instead of going straight to a default app.
        textIntent = Intent.createChooser(textIntent, "分享到");
        context.startActivity(textIntent);
    }

    //分享内容
    public void shareDownUrlText(Context context, View view) {

        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);

        String url = PrefManager.getPrefString("", "");

        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        textIntent.setType("text/plain");
        textIntent = Intent.createChooser(textIntent, "分享到");
        context.startActivity(textIntent);
    }

    /**
     * 分享文本
     */
    public static void wechatShareTxt(Context context, String content) {

        try {

            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            // Naming one WeChat activity as the component makes this an explicit intent, so it is
            // not matched against other apps that accept text/plain.
            textIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            textIntent.putExtra(Intent.EXTRA_TEXT, content);
            textIntent.setType("text/plain");
            textIntent = Intent.createChooser(textIntent, "分享到");
            context.startActivity(textIntent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one file to the WeChat share activity. On API 23 and later the path becomes a content
     * URI through FileProvider, whose authority is the package name plus ".file-provider" and must
     * match a provider declared for the app. Older versions pass a file URI directly. A path
     * outside the provider's configured folders makes getUriForFile throw, which the catch only
     * prints.
     */
    public static void wechatShareFile(Context mContext, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //通过FileProvider将文件路径转换为content Uri
                Uri data = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".file-provider", new File(filePath));
                intent.putExtra(Intent.EXTRA_STREAM, data);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The wildcard MIME type lets any kind of file through.
            intent.setType("*/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(intent, "分享文件"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 打开系统发送短信的界面
     */
    public static void sendSMS(Activity mContext, String smsBody) {
        // An empty smsto: recipient opens the composer with no number filled in, leaving it to the
        // user, while sms_body prefills the message.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        // The calling activity gets request code 1002 back in onActivityResult when the composer
        // returns.
        mContext.startActivityForResult(intent, 1002);
    }

    /**
     * QQ分享文本
     */
    public static void qqShareTxt(Context context, String content) {

        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);

        textIntent.putExtra(Intent.EXTRA_TEXT, content);
        textIntent.setType("text/plain");
        try {
            // Pins the send to QQ's JumpActivity. If starting the chooser throws, the catch starts
            // the same explicit intent without a chooser, and an exception from that second start
            // is not caught here.
            textIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent qq = Intent.createChooser(textIntent, "选择分享途径");
            if (qq == null) {
                return;
            }
            context.startActivity(qq);
        } catch (Exception e) {
            context.startActivity(textIntent);
        }
    }

    /**
     * 分享文件
     */
    public static void shareQQFile(Context context, String uri) {

        try {
            // A null or empty string returns without sharing. The string is parsed as-is, so a
            // bare path yields a URI with no scheme rather than a file URI.
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "分享"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享App
     */
    public static void shareAppWechat(final Context context, String content, String url, String title) {
        // Opens ShareSDK's one-key panel for a link, with SSO turned off first. The arguments
        // cross over: content becomes the title and site name, title becomes the body text and
        // comment, and url fills every link field. The launcher icon is sent as the image.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(content);
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(title);
        oks.setUrl(url);
        // 对这条分享的评论
        oks.setComment(title);
        // 分享此内容的网站名称
        oks.setSite(content);
        // 分享此内容的网站地址
        oks.setSiteUrl(url);
        oks.setImageData(BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.mipmap.ic_launcher));
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 分享到第三方
     */
    public static void share(Context context, int type, String shareTitle,
                             String shareDes, String shareImg, String shareUrl) {

        Log.e("CatchExcep", "share: " + shareTitle + "  shareDes  " + shareDes + " shareImg  " + shareImg + "   shareUrl " + shareUrl);
        MyShareListener myShareListener = new MyShareListener();
        Platform.ShareParams sp = new Platform.ShareParams();
        // Decoded before branching; setSharePlatform sends it only when shareImg is null or empty.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Each branch builds web-page params, adds the title URL only for a non-empty shareUrl,
        // and checks that the client app is installed. If it is not, the branch shows a toast and
        // returns; otherwise it shares with the logging listener. A type that matches none of the
        // four Config constants does nothing beyond decoding the icon.
        if (type == Config.SHARE_WECHAT) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            setSharePlatform(sp, shareTitle, shareDes, shareImg, image, shareUrl);
            if (shareUrl != null && !shareUrl.equalsIgnoreCase("")) {
                sp.setTitleUrl(shareUrl);
            }
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            if (!plat.isClientValid()) {
                ToastUtil.showLong("未安装微信");
                return;
            }

            plat.setPlatformActionListener(myShareListener);
            plat.share(sp);
        } else if (type == Config.SHARE_WECHAT_CIRCLE) {
            // Moments checks the client before building params and passes null for the
            // description, so no text is set for this target.
            Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
            if (!plat.isClientValid()) {
                ToastUtil.showLong("未安装微信");
                return;
            }

            sp.setShareType(Platform.SHARE_WEBPAGE);
            setSharePlatform(sp, shareTitle, null, shareImg, image, shareUrl);
            if (shareUrl != null && !shareUrl.equalsIgnoreCase("")) {
                sp.setTitleUrl(shareUrl);
            }

            plat.setPlatformActionListener(myShareListener);
            plat.share(sp);
        } else if (type == Config.SHARE_QQ) {
            setSharePlatform(sp, shareTitle, shareDes, shareImg, image, shareUrl);
            if (shareUrl != null && !shareUrl.equalsIgnoreCase("")) {
                sp.setTitleUrl(shareUrl);
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform plat = ShareSDK.getPlatform(QQ.NAME);
            if (!plat.isClientValid()) {
                ToastUtil.showLong("未安装QQ");
                return;
            }

            plat.setPlatformActionListener(myShareListener);
            plat.share(sp);
        } else if (type == Config.SHARE_QQ_ZONE) {
            setSharePlatform(sp, shareTitle, shareDes, shareImg, image, shareUrl);
            if (shareUrl != null && !shareUrl.equalsIgnoreCase("")) {
                sp.setTitleUrl(shareUrl);
            }
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform plat = ShareSDK.getPlatform(QZone.NAME);
            if (!plat.isClientValid()) {
                ToastUtil.showLong("未安装QQ");
                return;
            }

            plat.setPlatformActionListener(myShareListener);
            plat.share(sp);
        }
    }

    /**
     * 填充分享参数,没有图片地址时使用本地图片
     */
    private static void setSharePlatform(Platform.ShareParams sp, String shareTitle,
                                         String shareDes, String shareImg, Bitmap image, String shareUrl) {
        // Text is set only for a non-empty description. A remote image URL wins over the bitmap:
        // with shareImg empty, the decoded launcher icon is sent as image data.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        if (shareDes != null && !shareDes.equalsIgnoreCase("")) {
            sp.setText(shareDes);
        }

        if (shareImg != null && !shareImg.equalsIgnoreCase("")) {
            sp.setImageUrl(shareImg);
        } else {
            sp.setImageData(image);
        }
        // Set unconditionally, even when null or empty; only the title URL is guarded, and share
        // sets it separately.
        sp.setUrl(shareUrl);
    }

    /**
     * Receives ShareSDK's callbacks for the shares started in share. Each callback only logs, so
     * the caller is not told whether the share succeeded.
     */
    static class MyShareListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("CatchExcep", "onComplete: ");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // If getMessage returns null, string concatenation writes the word null into the log.
            Log.e("CatchExcep", "onError: " + action + "   throwable   " + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("CatchExcep", "onCancel: ");
        }
    }

}
