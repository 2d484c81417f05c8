/*
 * Stand-in for ShareSDK (cn.sharesdk), the share service, which is not rebuilt here.
 * Platform: one share target. isClientValid tells whether the platform's own app is installed;
 * share hands the title, text and link to Android's share chooser (there is no share service)
 * and reports the outcome to the listener.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_SHARE = 9;

    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public boolean isClientValid() {
        Context context = ShareSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Context context = ShareSDK.getContext();
        try {
            String link = !TextUtils.isEmpty(params.url) ? params.url : params.titleUrl;
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{params.title, params.text, link}) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(params.title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            Intent chooser = Intent.createChooser(intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * What to share. Only the title, text and link reach the share chooser; the share type and the
     * image are for the share service, which is not rebuilt.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }
}
