/*
 * Builds the app's popups: a two-wheel date range picker and a share sheet that slides up from the
 * bottom. Both are created through showPop, which dims the activity window to half opacity until
 * the popup is dismissed. The picker seeds or restores its wheels from a DateInfo and writes every
 * wheel change back into that same object. On confirm it passes the object to the listener only
 * when the start instant is earlier than the end. The share sheet keeps its popup in a static
 * field so that a call made while it is showing does nothing, and it hands the file path to
 * ShareUtils for the chosen target.
 */
package com.lordemex.msgremind.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.response.DateInfo;
import com.lordemex.msgremind.view.wheel.DateTimePickerView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PopWindowUtil {

    /**
     * Only showShare reads and writes this field; showWheelTime and showPop work with their own
     * local popups. After dismissal it still holds the last share popup.
     */
    private static PopupWindow popupWindow;

    /**
     * 时间选择
     *
     * @param activity
     * @param v
     * @param dateInfo
     * @param listener
     */
    public static void showWheelTime(final Activity activity, View v, final DateInfo dateInfo, final ResultListener listener) {

        View view = LayoutInflater.from(activity).inflate(R.layout.pop_wheel_time, null);
       final PopupWindow popupWindow = showPop(activity, view);
        // Anchors the picker just below v; showPop has already dimmed the window.
        popupWindow.showAsDropDown(v);

        TextView btn_sure = view.findViewById(R.id.btn_sure);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        DateTimePickerView start_time = view.findViewById(R.id.start_time);
        DateTimePickerView endtime = view.findViewById(R.id.endtime);


        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        // A start time of 0 marks a DateInfo that has never been filled in. The start then
        // defaults to one day earlier at the current time of day, so on the 10th the start day
        // becomes the 9th. The end defaults to the current moment, and both millisecond values are
        // stored.
        if (dateInfo.getStarTime() == 0) {
            //首次选择的时间
            dateInfo.setStartYear(startCalendar.get(Calendar.YEAR));
            dateInfo.setStartMonth(startCalendar.get(Calendar.MONTH));
            dateInfo.setStartDay(startCalendar.get(Calendar.DATE)-1);
            startCalendar.set(Calendar.DATE, dateInfo.getStartDay());
            dateInfo.setStarTime(startCalendar.getTimeInMillis());

            dateInfo.setEndYear(endCalendar.get(Calendar.YEAR));
            dateInfo.setEndMonth(endCalendar.get(Calendar.MONTH));
            dateInfo.setEndDay(endCalendar.get(Calendar.DATE));
            dateInfo.setEndTime(endCalendar.getTimeInMillis());

            LogUtil.d(Config.LOG_CODE, "-----默认开始时间-------"+startCalendar.getTimeInMillis());
            LogUtil.d(Config.LOG_CODE, "-----结束开始时间-------"+endCalendar.getTimeInMillis());
        } else {
            //设置默认时间
            startCalendar.set(Calendar.YEAR, dateInfo.getStartYear());
            // For a DateInfo filled in before, both calendars are rebuilt from its stored year,
            // zero-based month, day and hour, so the wheels reopen on the previous choice. Minutes
            // and seconds keep the current time's values.
            startCalendar.set(Calendar.MONTH, dateInfo.getStartMonth());
            startCalendar.set(Calendar.DATE, dateInfo.getStartDay());
            startCalendar.set(Calendar.HOUR_OF_DAY, dateInfo.getStartHour());
            endCalendar.set(Calendar.YEAR, dateInfo.getEndYear());
            endCalendar.set(Calendar.MONTH, dateInfo.getEndMonth());
            endCalendar.set(Calendar.DATE, dateInfo.getEndDay());
            endCalendar.set(Calendar.HOUR_OF_DAY, dateInfo.getEndHour());
        }
        // Both wheels get the same selectable range, from February 2015 up to now.
        initTimeWheel(start_time, startCalendar);
        initTimeWheel(endtime, endCalendar);
        if (start_time.getMinutePickerView() != null) {
            start_time.getMinutePickerView().setVisibility(View.GONE);
        }
        // Each wheel change is copied straight into the caller's dateInfo, so the new values
        // remain there even when the user later presses cancel.
        start_time.setOnSelectedDateChangedListener(new DateTimePickerView.OnSelectedDateChangedListener() {
            @Override
            public void onSelectedDateChanged(Calendar date) {
                LogUtil.d(Config.LOG_CODE
                        , "---开始时间--" + getDateString(date) + "--时间戳--" + date.getTimeInMillis());

                dateInfo.setStarTime(date.getTimeInMillis());
                dateInfo.setStartYear(date.get(Calendar.YEAR));
                dateInfo.setStartMonth(date.get(Calendar.MONTH));
                dateInfo.setStartDay(date.get(Calendar.DATE));
            }
        });
        endtime.setOnSelectedDateChangedListener(new DateTimePickerView.OnSelectedDateChangedListener() {
            @Override
            public void onSelectedDateChanged(Calendar date) {
                LogUtil.d(Config.LOG_CODE
                        , "---结束时间--" + getDateString(date) + "--时间戳--" + date.getTimeInMillis());

                dateInfo.setEndYear(date.get(Calendar.YEAR));
                dateInfo.setEndMonth(date.get(Calendar.MONTH));
                dateInfo.setEndDay(date.get(Calendar.DATE));
                dateInfo.setEndTime(date.getTimeInMillis());

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup closes in either case. The listener is only called when the start is
                // strictly earlier than the end, so equal instants also show the toast.
                if (dateInfo.getStarTime() <dateInfo.getEndTime()){

                    // A null listener is accepted; the choice then lives only in dateInfo.
                    if (listener!=null){
                        listener.onResultLisener(dateInfo);
                    }
                }else {
                    ToastUtil.showLong("结束时间不能小于开始时间");

                }
            }
        });

    }
     /**
      * Gives a picker its range and its selection. Calendar months are zero-based, so
      * GregorianCalendar(2015, 1, 1, 0, 0) is 1 February 2015 at midnight, and the upper bound is
      * the moment of the call. The minute column is hidden whenever the picker exposes one.
      */
     public static void initTimeWheel(DateTimePickerView picker,Calendar calendar){
        //初始化可选范围和选中时间
        picker.setStartDate(new GregorianCalendar(2015, 1, 1, 0, 0));
        picker.setSelectedDate(calendar);
        picker.setEndDate(Calendar.getInstance());
        picker.setType(2);
         if (picker.getMinutePickerView() != null) {
             picker.getMinutePickerView().setVisibility(View.GONE);
         }
     }
    private static String getDateString(Calendar calendar) {

        int year = (calendar.get(Calendar.YEAR));

        int month = (calendar.get(Calendar.MONTH));

        int day = (calendar.get(Calendar.DAY_OF_MONTH));

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Calendar.MONTH counts from 0, hence month + 1: MONTH 0, day 5 and hour 9 format as
        // 01月05日09时 after the year.
        return String.format(Locale.getDefault(), "%d年%02d月%02d日%02d时", year, month + 1, day, hour);

    }



    public static void showShare(final Activity context, View v, final String path, int type) {
        // A share popup already on screen blocks a second one. Once it is dismissed the field
        // still holds it, but isShowing is false, so a new one is built.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        popupWindow = showPop(context, view);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 创建从底部滑入的动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        // The translation starts one parent height below the sheet's place and ends there, so the
        // sheet slides up over 200 ms and speeds up as it goes.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        // The sheet is placed at the bottom centre first, and then the animation starts on its
        // content view.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
        LinearLayout btn_share_wechat = view.findViewById(R.id.btn_share_wechat);
        LinearLayout btn_share_qq = view.findViewById(R.id.btn_share_qq);

        // Each target passes the path to ShareUtils and then closes the sheet, which restores the
        // window's opacity through showPop's dismiss listener.
        btn_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.wechatShareFile(context, path);
                popupWindow.dismiss();
            }
        });
        btn_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareQQFile(context, path);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Every popup built here spans the full width, wraps its content's height and is focusable,
     * and a touch outside dismisses it. It dims the activity to 0.5 alpha as soon as it is
     * created, even before it is shown. Its dismiss listener sets the alpha back to 1, so the
     * dimming only ends when the popup is dismissed.
     */
    public static PopupWindow showPop(final Activity context, View popview) {
        PopupWindow popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                backgroundAlpha(context, 1f);
            }
        });
        //设置背景半透明
        backgroundAlpha(context, 0.5f);
        return popupWindow;
    }

    /**
     * Changes the alpha of the activity's whole window through its layout params: 1 is opaque and
     * 0.5 is half transparent.
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

}
