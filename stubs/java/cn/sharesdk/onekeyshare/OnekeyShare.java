/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), the share service's share panel,
 * which is not rebuilt here. show hands the title, text and link to Android's share chooser; the
 * comment, site name and image are for the share service and are not sent.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String siteUrl;

    /** There is no authorisation step to skip. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageData(Bitmap imageData) {
    }

    public void show(Context context) {
        String link = url;
        if (TextUtils.isEmpty(link)) {
            link = !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, link}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
