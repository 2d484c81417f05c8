/*
 * Runs the startup screen. It may first ask the user to accept an agreement, then initializes the
 * database, crash handler, text-to-speech and system ringtone, and registers the device with the
 * server. A delayed message to mHandler then opens MainActivity with the parsed OpenDeviceInfo and
 * closes this screen.
 */
package com.lordemex.msgremind.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.TTS.TTSUtil;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.exception.UnCeHandler;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.OpenDeviceInfo;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.RingtonePlayUtil;

import okhttp3.Call;
import okhttp3.Request;

public class WelcomeActivity extends BaseActivity {
    private Context context;
    private OpenDeviceInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.activity_welcome);
        initView();
        // The preference defaults to true, so without a stored "agreement" value the dialog is
        // shown and initData waits for its callback; a stored false goes straight to
        // initialization.
        if (PrefManager.getPrefBoolean("agreement", true)){
            DialogUtil.showAgreementTips(this, new ResultListener() {
                @Override
                public void onResultLisener(Object result) {
                    initData();
                }
            });
        }else{
            initData();
        }
    }

    @Override
    public void initView() {
        context = this;
    }

    @Override
    public void initData() {
        // Database setup runs first; then the default uncaught exception handler for every thread
        // in the process is replaced with UnCeHandler.
        DBUtil.initDB();
        // 应用层异常处理
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(GApp.instance()));
        // TTS播报初始化
        TTSUtil.getInstance();
        // 获取系统铃声
        RingtonePlayUtil.getInstance().getSystemRing(this);
        // 激活设备
        Call call = HttpManager.getInstance().openDevice(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int requestId) {
                try {
                    String result = BaseCodeUtil.decode(resultData.getDataStr());
                    // If parsing yields null, the next line throws and is caught, so "homedesc" is
                    // left unchanged; otherwise home_desc1 is stored under that key.
                    info = mGson.fromJson(result, OpenDeviceInfo.class);
                    PrefManager.setPrefString("homedesc", info.getHome_desc1());
                    LogUtil.d(Config.LOG_CODE, "openDevice:: " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success, failure and no request at all (offline) post message 100 after 500 ms,
                // so startup always reaches the main screen. If the response fails to parse, info
                // may stay null and is still passed on.
                mHandler.sendEmptyMessageDelayed(100, 500);
            }

            @Override
            public void onFailure(int statusCode, Request request, int requestId) {
                mHandler.sendEmptyMessageDelayed(100, 500);
            }
        });
        // Without a Call, neither callback will run, so this branch posts the same delayed message
        // itself.
        if (call == null) {
            mHandler.sendEmptyMessageDelayed(100, 500);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra(Config.OPEN_INFO, info);
                    startActivity(intent);
                    // Finishing removes the welcome screen, so Back from MainActivity does not
                    // return to it.
                    finish();
                    break;
            }
        }
    };
}
