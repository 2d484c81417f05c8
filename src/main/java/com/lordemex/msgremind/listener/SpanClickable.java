/*
 * Clickable text span that opens AgreementActivity when tapped and uses its stored title to choose
 * which document the activity should show. A title containing "协议" sends the extra "type" = "1",
 * and any other title sends "2". Drawing is changed so the span shows without an underline.
 */
package com.lordemex.msgremind.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordemex.msgremind.activity.AgreementActivity;
import com.lordemex.msgremind.utils.LogUtil;

public class SpanClickable extends ClickableSpan {

    private String title;
    private String url;
    private Context context;

    public SpanClickable(Context context,String title, String url) {
        this.title = title;
        this.url = url;
        this.context=context;
    }

    /**
     * Does not call super, so the default link color and underline are not applied and the text
     * keeps its normal paint.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); // 去掉下划线
    }

    @Override
    public void onClick(View widget) {
        LogUtil.d("SpanClickable","title: "+title);
        Intent i=new Intent(context, AgreementActivity.class);
        // For example, a title such as "用户协议" yields type "1", and a privacy-policy title without
        // that word yields "2".
        if(title.contains("协议")){
            i.putExtra("type","1");
        }else {
            i.putExtra("type","2");
        }
        context.startActivity(i);
    }

    private void toServerAccord() {
    }

    private void toPrivatePolicy() {
    }

}
