/*
 * Shows the user's profile page: it binds the layout views, routes every row to one click handler,
 * and asks the server for the login state to fill in the name, avatar and VIP badge. Login data
 * reaches onResult by two paths: the login() request sent on creation, and EventBusInfo events
 * received by onEventBus. Server payloads pass through BaseCodeUtil.decode and are parsed as JSON,
 * and only code "1000" fills the profile. The fragment stays subscribed to EventBus from
 * onCreateViewLazy until onDestroy.
 */
package com.lordemex.msgremind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shizhefei.fragment.LazyFragment;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.activity.AddOtherActivity;
import com.lordemex.msgremind.activity.AlreadyAddActivity;
import com.lordemex.msgremind.activity.CourseActivity;
import com.lordemex.msgremind.activity.HelpActivity;
import com.lordemex.msgremind.activity.MainActivity;
import com.lordemex.msgremind.activity.SettingActivity;
import com.lordemex.msgremind.activity.VipActivity;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.IntentUtils;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.ShareUtils;
import com.lordemex.msgremind.utils.StringUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every row, so all navigation goes through onClick.
 */
public class MeFragment extends LazyFragment implements View.OnClickListener{

    @BindView(R.id.iv_heard)
    ImageView iv_heard;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_vip_status)
    ImageView iv_vip_status;
    @BindView(R.id.btn_export)
    RelativeLayout btn_export;
    @BindView(R.id.btn_share)
    RelativeLayout btn_share;
    @BindView(R.id.btn_custom)
    RelativeLayout btn_custom;
    @BindView(R.id.btn_setting)
    RelativeLayout btn_setting;
    @BindView(R.id.btn_bmd)
    RelativeLayout btn_bmd;

    @BindView(R.id.btn_other)
    RelativeLayout btn_other;

    @BindView(R.id.ll_view2)
    RelativeLayout ll_view2;
    @BindView(R.id.tv_desc2)
    TextView tv_desc2;
    @BindView(R.id.btn_login)
    TextView btn_login;

    @BindView(R.id.btn_item1)
    LinearLayout btn_item1;
    @BindView(R.id.btn_item2)
    LinearLayout btn_item2;
    @BindView(R.id.btn_item3)
    LinearLayout btn_item3;
    @BindView(R.id.btn_item4)
    LinearLayout btn_item4;


    /**
     * Copied from MainActivity in initData; only "1" shows the VIP entry and badge.
     */
    private String examine;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Must come before ButterKnife.bind, because bind searches getContentView() for the
        // annotated views.
        setContentView(R.layout.fragment_me);


        ButterKnife.bind(this,getContentView());

        // Needed for onEventBus to receive login results; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initData();

        // Sent last, so the views are bound and their visibility is set before any answer reaches
        // onResult.
        login();
    }

    private void initView() {

        // A view wired here without a matching case in onClick falls to default and does nothing.
        ll_view2.setOnClickListener(this);
        btn_export.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_custom.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_item1.setOnClickListener(this);
        btn_item2.setOnClickListener(this);
        btn_item3.setOnClickListener(this);
        btn_item4.setOnClickListener(this);
        btn_bmd.setOnClickListener(this);
        btn_other.setOnClickListener(this);
    }

    private void initData() {
        // The hosting activity must be a MainActivity, or this cast throws ClassCastException.
        examine = ((MainActivity)getActivity()).getExamine();

        // The VIP entry and badge are only shown when examine is "1"
        if ("1".equals(examine)) {
            ll_view2.setVisibility(View.VISIBLE);
            iv_vip_status.setVisibility(View.VISIBLE);
        } else {
            ll_view2.setVisibility(View.GONE);
            iv_vip_status.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_export: {
                IntentUtils.startActivity(getActivity(),CourseActivity.class);
                break;
            }
            case R.id.btn_share: {
                share();
                break;
            }
            case R.id.btn_custom: {
                startActivity(new Intent(getContext(),HelpActivity.class));
                break;
            }
            case R.id.btn_setting: {
                startActivity(new Intent(getContext(),SettingActivity.class));

                break;
            }
            case R.id.btn_bmd: {
                DialogUtil.showPermiss(getContext());
                break;
            }
            case R.id.btn_other: {
                IntentUtils.startActivity(getActivity(),AddOtherActivity.class);
                break;
            }
            case R.id.ll_view2:{
                // A missing USER_ID reads as "" and counts as not logged in, so the login dialog
                // opens first and its result goes to CheckVipUtil.wxLogin. With a stored id, the
                // VIP page opens directly.
                if( StringUtils.isEmpty(PrefManager.getPrefString(Config.USER_ID, ""))){
                    DialogUtil.showLogin(getContext(), new ResultListener() {
                        @Override
                        public void onResultLisener(Object value) {
                            CheckVipUtil.wxLogin(getActivity(),value);
                        }
                    });
                }else {
                    startActivity(new Intent(getContext(),VipActivity.class));
                }

                break;
            }

            case R.id.btn_login:{

                // Unlike the VIP row, this always opens the dialog, whatever USER_ID holds.
                DialogUtil.showLogin(getContext(), new ResultListener() {
                    @Override
                    public void onResultLisener(Object value) {
                        CheckVipUtil.wxLogin(getActivity(),value);
                    }
                });

                break;
            }
            case R.id.btn_item1:{

                // The four item rows differ only in the "item" extra, 1 to 4, passed to
                // AlreadyAddActivity.
                Intent intent1 = new Intent(getContext(), AlreadyAddActivity.class);
                intent1.putExtra("item", 1);
                startActivity(intent1);
                break;
            }
            case R.id.btn_item2:{

                Intent intent2 = new Intent(getContext(),AlreadyAddActivity.class);
                intent2.putExtra("item",2);
                startActivity(intent2);
                break;
            }
            case R.id.btn_item3:{
                Intent intent3 = new Intent(getContext(),AlreadyAddActivity.class);
                intent3.putExtra("item",3);
                startActivity(intent3);
                break;
            }
            case R.id.btn_item4:{
                Intent intent4 = new Intent(getContext(),AlreadyAddActivity.class);
                intent4.putExtra("item",4);
                startActivity(intent4);
                break;
            }
            default:break;
        }
    }

    // 分享消息
    private void share() {
        // onFailure is empty, so a failed request changes nothing on screen.
        HttpManager.getInstance().share(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int id) {

                // The share is started from the UI thread. Only code "1000" shares, and other
                // codes are dropped silently. A missing title, apkUrl or desc throws, and the
                // catch below logs it. An answer that comes after the fragment left its activity
                // is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null result or empty data string skips sharing entirely.
                            if (resultData != null && !StringUtils.isEmpty(resultData.getDataStr())) {
                                String resultStr = BaseCodeUtil.decode(resultData.getDataStr());
                                JSONObject jsonObject = new JSONObject(resultStr);
                                String code = jsonObject.getString("code");
                                if ("1000".equals(code)) {
                                    String title = jsonObject.getString("title");
                                    String apkUrl = jsonObject.getString("apkUrl");
                                    String content = jsonObject.getString("desc");

                                    LogUtil.d("share", "--title---" + title + "\napkUrl: " + apkUrl + "\ncontent: " + content);

                                    ShareUtils.shareAppWechat(getContext(), title, apkUrl, content);


                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailure(int httpCode, Request request, int exceptionType) {

            }
        });
    }


    private void login() {
        // The decoded string goes to onResult; the catch here covers decode errors, since onResult
        // catches its own JSON errors. A failed request leaves the profile views as they were.
        HttpManager.getInstance().login(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int id) {
                try {
                    if (resultData != null && !StringUtils.isEmpty(resultData.getDataStr())) {
                        String resultStr = BaseCodeUtil.decode(resultData.getDataStr());
                        onResult(resultStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int httpCode, Request request, int exceptionType) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusInfo eventBusInfo) {
        // The test is whether "1000" contains the code, so "1000" itself (and any substring of it)
        // goes to onResult. Otherwise a code contained in "1001" sends a fresh login request.
        if ("1000".contains(eventBusInfo.getCode())) {
            String result = eventBusInfo.getData();
            LogUtil.d("wx_login", "--result--" + result);
            onResult(result);

        } else if ("1001".contains(eventBusInfo.getCode())) {
            login();
        }

    }

    private void onResult(final String result) {
        // Moves the work to the UI thread, because the login() answer may arrive on another
        // thread; the EventBus path is already on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // All five fields are required. If any one is missing, getString throws
                    // JSONException, the catch below logs it, and the views keep their previous
                    // state.
                    if ("1000".equals(code)) {

                        String userid = jsonObject.getString("userid");
                        String userName = jsonObject.getString("userName");
                        String userHeardUrl = jsonObject.getString("userHeardUrl");
                        String vipStatus = jsonObject.getString("vipStatus");
                        String vip_desc = jsonObject.getString("vip_desc");

                        // Only "0" selects the normal badge; every other value, including an empty
                        // string, selects the pressed one.
                        if ("0".equals(vipStatus)) {
                            iv_vip_status.setBackgroundResource(R.mipmap.img_vip_normal);
                        } else {
                            iv_vip_status.setBackgroundResource(R.mipmap.img_vip_press);
                        }

                        LogUtil.d("wx_login", "--vipStatus--" + vipStatus);

                        // Only the text before the first space is shown; for example, "gold
                        // member" shows "gold". An empty vip_desc splits to [""], so this shows an
                        // empty text.
                        String[] split = vip_desc.split(" ");
                        tv_desc2.setText(split[0]);
                        tv_name.setText(userName);
                        // The login button is hidden once a profile is shown, and shown again by
                        // the else branch.
                        btn_login.setVisibility(View.GONE);
                        Glide.with(getContext()).load(userHeardUrl).circleCrop().into(iv_heard);

                    } else {
                        // Any code other than "1000" resets the VIP text, the name, the login
                        // button and the default avatar.
                        tv_desc2.setText("您还未开通VIP会员");
                        tv_name.setText("未登录");
                        btn_login.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(R.mipmap.img_user_nornal).circleCrop().into(iv_heard);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        // Stops EventBus from delivering events to a destroyed fragment, which would otherwise
        // touch its views.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
}
