/*
 * Builds and shows the app's modal dialogs (VIP prompt, login with an agreement checkbox, payment
 * method choice, logout and account-cancellation confirmations, permission status, delete
 * confirmation and the first-run agreement) through one static Dialog field. Each show method
 * inflates its layout with getView or getView2, which create, show and fill a CustomDialog and
 * refuse while another is visible, then wires click handlers that close the dialog through that
 * same field and, in most dialogs, report the outcome to a ResultListener. The isSelected flag is
 * shared by the login and agreement dialogs, and the payment dialog reads and writes the global
 * Config.payType. The dialogs are non-cancelable, so back presses and outside touches do not close
 * them.
 */
package com.lordemex.msgremind.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.activity.VipActivity;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.listener.SpanClickable;
import com.lordemex.msgremind.service.NotificationPermissionUtil;
import com.lordemex.msgremind.utils.suspension.MobileInfoUtil;
import com.lordemex.msgremind.utils.suspension.SettingsCompat;

public class DialogUtil {

    /**
     * The one dialog this class tracks; getView and getView2 overwrite it, and every handler below
     * dismisses whatever it refers to at click time.
     */
    private static Dialog dialog;
    /**
     * Checkbox state for the login and agreement dialogs; each of those resets it to false when
     * built, and their confirm buttons act only while it is true.
     */
    private static boolean isSelected;
    private static String strRing;

    /**
     * Shows content with a button that closes the dialog and opens VipActivity; context is cast to
     * Activity inside that click, so callers must pass an Activity. Cancel and close buttons, if
     * present, are wired by getView.
     */
    public static Dialog showVipStatus(Context context,String content){
        try {
            View view = getView(context,R.layout.dialog_open_vip);
            TextView btnRight = view.findViewById(R.id.btn_right);
            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(content);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    IntentUtils.startActivity((Activity) context, VipActivity.class);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * The two confirm buttons report "1" (btn_right) or "2" (btn_right2) to lisener, but only once
     * the agreement box is ticked; otherwise a toast asks the user to tick it and the dialog stays
     * open.
     */
    public static Dialog showLogin(Context context, ResultListener lisener){
        try {
            isSelected = false;
            View view = getView(context,R.layout.dialog_login);
            LinearLayout btnRight = view.findViewById(R.id.btn_right);
            LinearLayout btnRight2 = view.findViewById(R.id.btn_right2);
            TextView tvText = view.findViewById(R.id.tv_text);
            LinearLayout btnSelect = view.findViewById(R.id.btn_select);
            ImageView iv_select = view.findViewById(R.id.iv_select);
            // The first 《…》 pair spans [7,13), covering 《用户协议》, and the last pair spans
            // [14,20). Index arithmetic and text must change together.
            SpannableString spannableInfo = new SpannableString("我已阅读并同意《用户协议》和《隐私政策》等内容");
            // Two span objects are needed because one span instance can cover only one range in a
            // Spannable; setting the same object again would move it.
            ForegroundColorSpan fcsr = new ForegroundColorSpan(Color.parseColor("#3CBDD9"));
            ForegroundColorSpan fcsr2 = new ForegroundColorSpan(Color.parseColor("#3CBDD9"));
            spannableInfo.setSpan(fcsr,
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".indexOf("《"),
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".indexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(fcsr2,
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".lastIndexOf("《"),
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".lastIndexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The click spans use exactly the colour spans' ranges, so the highlighted text is
            // what responds to taps.
            spannableInfo.setSpan(new SpanClickable(context,"用户协议",""),
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".indexOf("《"),
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".indexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new SpanClickable(context,"隐私政策",""),
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".lastIndexOf("《"),
                    "我已阅读并同意《用户协议》和《隐私政策》等内容".lastIndexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not pass taps to the clickable spans;
            // the highlight colour is drawn under a pressed link.
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            tvText.setHighlightColor(Color.parseColor("#36969696"));
            tvText.setText(spannableInfo);

            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isSelected){
                        dialog.dismiss();
                        if(lisener!=null){
                            lisener.onResultLisener("1");
                        }
                    }else {
                        ToastUtil.showLong("您未勾选用户协议和隐私服务内容");
                    }
                }
            });
            btnRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isSelected){
                        dialog.dismiss();
                        if(lisener!=null){
                            lisener.onResultLisener("2");
                        }
                    }else {
                        ToastUtil.showLong("您未勾选用户协议和隐私服务内容");
                    }
                }
            });
            // Flips the tick and swaps the checkbox image to match it.
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isSelected){
                        isSelected = true;
                        iv_select.setBackgroundResource(R.mipmap.img_select_all_press);
                    }else {
                        isSelected = false;
                        iv_select.setBackgroundResource(R.mipmap.img_select_all_normal);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Config.payType holds the chosen method, 1 for the wechat row and 2 for the alipay row, and
     * the confirm button passes its final value to lisener.
     */
    public static Dialog showPayVip(Context context, String price, String vipType, ResultListener lisener){
        try {
            View view = getView(context,R.layout.dialog_pay_vip);
            TextView btnRight = view.findViewById(R.id.btn_right);
            TextView tvContent = view.findViewById(R.id.tv_content);
            ImageView iv_alipay = view.findViewById(R.id.iv_alipay);
            ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
            RelativeLayout rlWxType = view.findViewById(R.id.rl_wx_type);
            RelativeLayout rlAliType = view.findViewById(R.id.rl_ali_type);
            LinearLayout btnWechat = view.findViewById(R.id.btn_wechat);
            LinearLayout btnAlipay = view.findViewById(R.id.btn_alipay);
            // The price is shown as given, e.g. "30" becomes 支付金额：30元.
            tvContent.setText("支付金额："+price+"元");
            // vipType "1" hides the wechat row and forces alipay (2); "2" hides the alipay row and
            // forces wechat (1). Any other vipType keeps both rows and whatever payType an earlier
            // dialog left, so a previous wechat tap starts this one on wechat.
            if("1".equals(vipType)){
                rlWxType.setVisibility(View.GONE);
                Config.payType = 2;
            }else if("2".equals(vipType)){
                rlAliType.setVisibility(View.GONE);
                Config.payType = 1;
            }

            // Any value other than 1 shows alipay as selected, while payType itself is left
            // unchanged.
            if(Config.payType == 1){
                iv_wechat.setBackgroundResource(R.mipmap.img_pay_select_press);
                iv_alipay.setBackgroundResource(R.mipmap.img_pay_select_normal);
            }else {
                iv_wechat.setBackgroundResource(R.mipmap.img_pay_select_normal);
                iv_alipay.setBackgroundResource(R.mipmap.img_pay_select_press);
            }

            // Row taps update both icons and payType together, so after any tap the image matches
            // the value sent on confirm.
            btnWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_wechat.setBackgroundResource(R.mipmap.img_pay_select_press);
                    iv_alipay.setBackgroundResource(R.mipmap.img_pay_select_normal);
                    Config.payType = 1;
                }
            });
            btnAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_wechat.setBackgroundResource(R.mipmap.img_pay_select_normal);
                    iv_alipay.setBackgroundResource(R.mipmap.img_pay_select_press);
                    Config.payType = 2;
                }
            });

            // Dismisses first, then reports; the listener receives the int payType rather than the
            // String results the other dialogs send.
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(lisener!=null){
                        lisener.onResultLisener(Config.payType);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }



    /**
     * Confirm reports an empty string to lisener; cancel and close buttons, if the layout has
     * them, only dismiss through clsoeDialog(View).
     */
    public static Dialog showExitLogin(Context context, ResultListener lisener){
        try {
            View view = getView(context,R.layout.dialog_exit_login);
            TextView btnRight = view.findViewById(R.id.btn_right);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(lisener!=null){
                        lisener.onResultLisener("");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Reuses the logout layout with account-cancellation title and text. After dismissing, the
     * shared field is cleared, so a later clsoeDialog() finds nothing to close and the next
     * getView never sees this dialog as showing.
     */
    public static Dialog showZXLogin(Context context, ResultListener lisener){
        try {
            View view = getView(context,R.layout.dialog_exit_login);
            TextView btnRight = view.findViewById(R.id.btn_right);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvTitle.setText("注销账户");
            tvDesc.setText("注销账户将会清空您的所有数据信息，是否确认注销？");
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog = null;
                    if(lisener!=null){
                        lisener.onResultLisener("");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }



    /**
     * The notification row's icon reflects whether notification listener access is enabled when
     * the dialog is built.
     */
    public static Dialog showPermiss(Context context){
        try {
            View view = getView(context,R.layout.dialog_permisss);
            RelativeLayout rlTz = view.findViewById(R.id.rl_tz);
            RelativeLayout rlZqd = view.findViewById(R.id.rl_zqd);
            ImageView iv_tz = view.findViewById(R.id.iv_tz);
            // Only written to the log below; it does not change the dialog.
            boolean canDrawOverlays = SettingsCompat.canDrawOverlays(context);
            LogUtil.d("showPermiss","canDrawOverlays: "+canDrawOverlays);
            if(NotificationPermissionUtil.isNotificationListenersEnabled(context)){
                iv_tz.setBackgroundResource(R.mipmap.img_kq);
            }else {
                iv_tz.setBackgroundResource(R.mipmap.img_wkq);
            }
            // Re-checks on each tap: when access is already granted it refreshes the icon,
            // otherwise it opens the system setting screen.
            rlTz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(NotificationPermissionUtil.isNotificationListenersEnabled(context)){
                        iv_tz.setBackgroundResource(R.mipmap.img_kq);
                    } else {
                        NotificationPermissionUtil.gotoNotificationAccessSetting(context);
                    }
                }
            });


            rlZqd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobileInfoUtil.jumpStartInterface(context);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Same pattern as showExitLogin with the delete layout: confirm reports an empty string to
     * lisener.
     */
    public static Dialog showDelete(Context context, ResultListener lisener){
        try {
            View view = getView(context,R.layout.dialog_delete);
            TextView btnRight = view.findViewById(R.id.btn_right);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(lisener!=null){
                        lisener.onResultLisener("");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Built with getView2, so btn_left and close are not wired and only the cancel and agree
     * buttons close it; getView2 also sets the cancel flags, which is why they are not repeated
     * before the return. Agreeing needs the checkbox, stores false under the "agreement"
     * preference, clears the shared field and calls listener without a null check, so listener
     * must be non-null.
     */
    public static Dialog showAgreementTips(Activity context, ResultListener listener){
        try {
            View view = getView2(context,R.layout.dialog_agreement_tips);
            TextView btnRight = view.findViewById(R.id.btn_right);
            TextView btnCancel = view.findViewById(R.id.btn_cancle);
            TextView tv3 = view.findViewById(R.id.tv_3);
            TextView tv6 = view.findViewById(R.id.tv_6);
            TextView tv4 = view.findViewById(R.id.tv_4);

            // The layout text of tv_4 must contain both "我们的产品" and "；以上SDK", in that order.
            // Otherwise indexOf gives -1 or an inverted range, setSpan throws, and the rest of
            // this setup is skipped by the catch.
            String sdkText = tv4.getText().toString();
            SpannableString spannableInfo2 = new SpannableString(sdkText);
            spannableInfo2.setSpan(new UnderlineSpan(), sdkText.indexOf("我们的产品"), sdkText.indexOf("；以上SDK"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv4.setText(spannableInfo2);

            LinearLayout btnSelect = view.findViewById(R.id.btn_select);
            ImageView iv_select = view.findViewById(R.id.iv_select);
            SpannableString spannableInfo = new SpannableString("为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。");
            ForegroundColorSpan fcsr = new ForegroundColorSpan(Color.parseColor("#29b675"));
            ForegroundColorSpan fcsr2 = new ForegroundColorSpan(Color.parseColor("#29b675"));
            // First 《 to first 》 (+1 to include the closing mark) covers 《“消息提醒”用户服务协议》, and last
            // 《 to last 》 covers 《消息提醒隐私协议》; the sentence must keep exactly these two bracket
            // pairs for the colour and click spans to land on the titles.
            spannableInfo.setSpan(fcsr,
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".indexOf("《"),
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".indexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(fcsr2,
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".lastIndexOf("《"),
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".lastIndexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableInfo.setSpan(new SpanClickable(context,"用户服务协议",""),
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".indexOf("《"),
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".indexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new SpanClickable(context,"隐私政策",""),
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".lastIndexOf("《"),
                    "为了更好的为您提供服务,请您在使用前仔细阅读《“消息提醒”用户服务协议》及《消息提醒隐私协议》。如您同意以上协议内容,请点击“同意并继续”,若选择不同意,将无法使用我们的产品与服务。".lastIndexOf("》")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tv3.setMovementMethod(LinkMovementMethod.getInstance());
            tv3.setHighlightColor(Color.parseColor("#36969696"));
            tv3.setText(spannableInfo);


            // Colour only, with no click spans: indexOf("用") to indexOf("议")+1 gives [7,11), 用户协议,
            // and lastIndexOf("隐") to lastIndexOf("策")+1 gives [12,16), 隐私政策. Editing the sentence
            // must keep those characters where these lookups find the intended words.
            SpannableString spannableInfo3 = new SpannableString("我已阅读并同意用户协议及隐私政策。");
            ForegroundColorSpan fcsr3 = new ForegroundColorSpan(Color.parseColor("#29b675"));
            ForegroundColorSpan fcsr4 = new ForegroundColorSpan(Color.parseColor("#29b675"));
            spannableInfo3.setSpan(fcsr3,
                    "我已阅读并同意用户协议及隐私政策。".indexOf("用"),
                    "我已阅读并同意用户协议及隐私政策。".indexOf("议")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableInfo3.setSpan(fcsr4,
                    "我已阅读并同意用户协议及隐私政策。".lastIndexOf("隐"),
                    "我已阅读并同意用户协议及隐私政策。".lastIndexOf("策")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv6.setText(spannableInfo3);



            // Refusing closes the dialog and finishes the hosting Activity, which is why this
            // method takes an Activity rather than a Context.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    context.finish();
                }
            });

            // Reset on every build so a tick left from an earlier login or agreement dialog does
            // not carry over, and the image is set to match.
            isSelected = false;
            iv_select.setBackgroundResource(R.mipmap.img_select_all_normal);
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isSelected){
                        isSelected = true;
                        iv_select.setBackgroundResource(R.mipmap.img_select_all_press);
                    }else {
                        isSelected = false;
                        iv_select.setBackgroundResource(R.mipmap.img_select_all_normal);
                    }
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isSelected){
                        dialog.dismiss();
                        dialog = null;
                        // Stores false under "agreement", then reports an empty string to the
                        // listener after the dialog is gone.
                        PrefManager.setPrefBoolean("agreement",false);
                        listener.onResultLisener("");
                    }else {
                        ToastUtil.showLong("请勾选“我已阅读并同意用户协议及隐私协议");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Shrinks the text from the first 元 to the end to 57% of the base size; type 1 also greys that
     * part, and any other type returns the text unstyled. Example: "30元/月" has 元 at index 2, so
     * [2,5) is styled. For type 0 or 1, price must contain 元, since indexOf then gives -1 and
     * setSpan rejects a negative start.
     */
    private static SpannableString getText(String price,int type){
        SpannableString spannableInfo = new SpannableString(price);
        if(type == 0){
            spannableInfo.setSpan(new RelativeSizeSpan(0.57f),
                    price.indexOf("元"),
                    price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else if(type == 1){
            spannableInfo.setSpan(new RelativeSizeSpan(0.57f),
                    price.indexOf("元"),
                    price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    price.indexOf("元"),
                    price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableInfo;
    }


    // Returns null while another dialog is still showing
    private static View getView(Context activity, int layoutId){
        // Only a visible dialog blocks; a dismissed one is simply replaced by the new one.
        if(dialog!=null&&dialog.isShowing()){
            return null;
        }
        View view = View.inflate(activity, layoutId, null);
        // The new dialog goes into the shared field before show(), so the caller's click handlers
        // and its later flag calls all reach it through that field.
        dialog = new CustomDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Wires the layout's generic close buttons; getView2 and getView3 skip this step.
        clsoeDialog(view);
        return view;
    }

    /**
     * Same steps as getView but builds with create2() and wires no close buttons, leaving every
     * button to the caller.
     */
    private static View getView2(Context activity, int layoutId){
        if(dialog!=null&&dialog.isShowing()){
            return null;
        }
        View view = View.inflate(activity, layoutId, null);
        dialog = new CustomDialog.Builder(activity).create2();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        return view;
    }


    /**
     * Same steps as getView with create(), except that no close buttons are wired.
     */
    private static View getView3(Context activity, int layoutId){
        if(dialog!=null&&dialog.isShowing()){
            return null;
        }
        View view = View.inflate(activity, layoutId, null);
        dialog = new CustomDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        return view;
    }


    /**
     * Binds btn_left and close to a plain dismiss when the layout has them; the null checks let a
     * layout omit either one.
     */
    private static void clsoeDialog(View view){
        TextView btnLeft = view.findViewById(R.id.btn_left);
        LinearLayout close = view.findViewById(R.id.close);
        if(btnLeft!=null){
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        if(close!=null){
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Closes whatever dialog this class is tracking; does nothing when none is showing or the
     * field has been cleared.
     */
    public static void clsoeDialog(){
        if(dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }




}
