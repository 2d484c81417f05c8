/*
 * Shows a VIP purchase screen. It loads the plan list and user profile, lets the user pick one
 * plan in a grid, and on confirmation asks the server for an order that it hands to WeChat Pay or
 * Alipay, depending on Config.payType. The selected grid index mPosition is the shared state: the
 * adapter reads it while binding rows, and for the selected row it writes money and trade_type,
 * which the order request then sends. An Alipay result of "9000" posts an EventBusInfo with code
 * "1001" and closes the screen. The same event, received through onEventBus, also closes it.
 */
package com.lordemex.msgremind.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.CommonAdapter;
import com.lordemex.msgremind.alipay.PayResult;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.response.PayAliInfo;
import com.lordemex.msgremind.response.PayWechatInfo;
import com.lordemex.msgremind.response.VipDataInfo;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.NetUtil;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the cancel, pay and refresh buttons, and as the item click
 * listener for the plan grid.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.iv_heard) ImageView iv_heard;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_desc) TextView tv_desc;
    @BindView(R.id.iv_vip_status) ImageView iv_vip_status;
    @BindView(R.id.grid_view) MyGridView grid_view;
    @BindView(R.id.btn_pay) TextView btn_pay;
    @BindView(R.id.tv_text) TextView tv_text;
    @BindView(R.id.rl_view) LinearLayout rl_view;
    @BindView(R.id.rl_no_amr) LinearLayout rl_no_amr;
    @BindView(R.id.btn_refresh) ImageView btn_refresh;
    /**
     * Kept for Glide inside the network callback's Runnable, where this would refer to the
     * Runnable rather than the activity.
     */
    private Context context;
    /**
     * Price and plan label of the highlighted row. They are set only inside bindData, so they stay
     * null until the grid has bound the row at mPosition.
     */
    private String money;
    private String trade_type;
    private VipDataInfo info;
    private List<VipDataInfo.VipDataBean> listData;
    private CommonAdapter<VipDataInfo.VipDataBean> adapter;

    /**
     * Index of the highlighted plan. It starts at 0, so the first plan is selected as soon as data
     * arrives, and it is also sent with the order request.
     */
    private int mPosition = 0;
    /**
     * Passed to the confirmation dialog. It stays empty until a successful getVip response
     * supplies show_pay.
     */
    private String showPay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Registered before any request, so a "1001" event posted from elsewhere can close this
        // screen; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setStatusBar(0xff1c2029);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
        // getData runs after initData because its callback fills the adapter created there.
        getData();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        cancel.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Starts empty, so the grid shows nothing until getData replaces the list.
        listData = new ArrayList<>();
        adapter = new CommonAdapter<VipDataInfo.VipDataBean>(this, listData, R.layout.list_vip_item) {
            @Override
            public void bindData(int position, ViewHolder holder, final VipDataInfo.VipDataBean data) {
                final RelativeLayout rl_item = holder.get(R.id.rl_item);
                final TextView tv_type = holder.get(R.id.tv_type);
                final TextView tv_money = holder.get(R.id.tv_money);
                final TextView tv_desc = holder.get(R.id.tv_desc);

                tv_type.setText(data.getVipdate());
                tv_money.setText(data.getMomey());
                tv_desc.setText(data.getViptext());

                // Example: after the third plan is tapped, mPosition is 2. On redraw, row 2 gets
                // the pressed background, and if its price is "30" the pay button reads 确认支付：30元
                // while money and trade_type take that row's values. Every other row is reset to
                // the normal background, because recycled views may still carry the pressed one.
                if (position == mPosition) {
                    rl_item.setBackgroundResource(R.mipmap.img_vip_item_press);
                    btn_pay.setText("确认支付：" + data.getMomey() + "元");
                    money = data.getMomey();
                    trade_type = data.getVipdate();
                } else {
                    rl_item.setBackgroundResource(R.mipmap.img_vip_item_normal);
                }
            }
        };
        grid_view.setAdapter(adapter);
        grid_view.setOnItemClickListener(this);
    }

    public void getData() {
        // When offline, the list and pay button are hidden and only the no-network panel shows;
        // its refresh button calls getData again.
        if (NetUtil.getNetworkState()){
            btn_pay.setVisibility(View.VISIBLE);
            rl_view.setVisibility(View.VISIBLE);
            rl_no_amr.setVisibility(View.GONE);
            HttpManager.getInstance().getVip(new HttpListener() {
                @Override
                public void onSuccess(final ResultData resultData, int requestId) {
                    // The result updates views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String result = BaseCodeUtil.decode(resultData.getDataStr());
                                LogUtil.d(Config.LOG_CODE, "getVip:: " + result);
                                info = mGson.fromJson(result, VipDataInfo.class);
                                // Only a parsed response whose code equals "1000" updates the
                                // screen; any other code leaves the previous content in place.
                                if (info != null && "1000".equals(info.getCode())) {
                                    listData = info.getVipData();
                                    adapter.setData(listData);
                                    adapter.notifyDataSetChanged();
                                    // The description uses "&%" as a line separator, so "a&%b"
                                    // becomes "a\nb\n", with a newline after every part.
                                    String[] textStrings = info.getVipdesc().split("&%");
                                    String Vipdesc = "";
                                    for (int i = 0, len = textStrings.length; i < len; i++) {
                                        Vipdesc = Vipdesc + textStrings[i] + "\n";
                                    }
                                    showPay = info.getShow_pay();
                                    tv_text.setText(Vipdesc);
                                    tv_name.setText(info.getUserName());
                                    // Only the text before the first space is shown, so "abc def"
                                    // shows "abc".
                                    tv_desc.setText(info.getVip_desc().split(" ")[0]);
                                    Glide.with(context).load(info.getUserHeardUrl()).circleCrop().into(iv_heard);
                                    // A status of "0" gets the normal badge; any other value,
                                    // including null, gets the pressed one.
                                    if ("0".equals(info.getVipStatus())) {
                                        iv_vip_status.setBackgroundResource(R.mipmap.img_vip_normal);
                                    } else {
                                        iv_vip_status.setBackgroundResource(R.mipmap.img_vip_press);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, Request request, int requestId) {
                }
            });
        }else{
            rl_view.setVisibility(View.GONE);
            btn_pay.setVisibility(View.GONE);
            rl_no_amr.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusInfo event) {
        if ("1001".contains(event.getCode()))
            finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the highlight index changes here. The redraw runs bindData, which moves the
        // highlight and refreshes money, trade_type and the pay button text.
        mPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_pay:
                // The order is requested only from the dialog's callback, using the money of the
                // row highlighted at that moment.
                DialogUtil.showPayVip(this, money, showPay, new ResultListener() {
                    @Override
                    public void onResultLisener(Object result) {
                        showPayVip();
                    }
                });
                break;
            case R.id.btn_refresh:
                getData();
                break;
        }
    }

    private void showPayVip() {
        HttpManager.getInstance().payOrder(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int requestId) {
                try {
                    String result = BaseCodeUtil.decode(resultData.getDataStr());
                    LogUtil.d(Config.LOG_CODE, "payOrder:: " + result);
                    // A payType of 1 parses a WeChat prepay response; any other value parses an
                    // Alipay order string. The same payType is sent in the request, so the reply
                    // matches the branch.
                    if (Config.payType == 1) {
                        PayWechatInfo wechatInfo = mGson.fromJson(result, PayWechatInfo.class);
                        if (wechatInfo != null && "1000".equals(wechatInfo.getCode())) {
                            startWechatPay(wechatInfo);
                        }
                    } else {
                        PayAliInfo aliInfo = mGson.fromJson(result, PayAliInfo.class);
                        if (aliInfo != null && "1000".equals(aliInfo.getCode()))
                            payAli(aliInfo.getOrderInfo());
                    }
                } catch (Exception e) {
                    LogUtil.d(Config.LOG_CODE, "payOrder:Exception: " + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Request request, int requestId) {
            }
        }, Config.payType, mPosition, money, trade_type);
    }

    private void startWechatPay(PayWechatInfo wechatInfo) {
        // The app id is registered with the WeChat API first; sendReq then passes the server's
        // prepay fields to the WeChat app.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, Config.WX_APPID);
        wxapi.registerApp(Config.WX_APPID);
        PayReq req = new PayReq();
        req.appId = Config.WX_APPID;
        req.partnerId = wechatInfo.getMch_id();
        req.prepayId = wechatInfo.getPrepay_id();
        // This is the fixed package value that WeChat's app payment request expects.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechatInfo.getNonce_str();
        req.timeStamp = wechatInfo.getTimestamp();
        req.sign = wechatInfo.getSign();
        wxapi.sendReq(req);
    }

    /**
     * 支付宝支付业务
     */
    public static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    protected Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showLong(getString(R.string.pay_success));
                        // Broadcasts success with code "1001" before closing, so every subscriber,
                        // this activity included, reacts to it.
                        EventBus.getDefault().post(new EventBusInfo("", "1001"));
                        finish();
                    } else {
                        ToastUtil.showLong(getString(R.string.pay_failed));
                    }
                    break;
                }
            }
        }
    };

    public void payAli(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why it runs on its own
                // thread; the true argument asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is handed to the main-thread handler, which reads it back as
                // msg.obj.
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to the
        // finished activity.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
