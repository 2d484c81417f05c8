/*
 * Hosts the settings menu: links to the about, feedback, privacy and agreement pages, logout,
 * account cancellation and an update check. Logout and cancellation both confirm through a dialog,
 * blank the stored user id and name, post an EventBus event with code "1001" and close the screen;
 * cancellation also clears the local database first. The update check fetches the server version,
 * decodes it and, on a newer version, records a flag and binds the download service, whose binder
 * feeds the update dialog. The connection field tracks that binding so onDestroy can release it.
 */
package com.lordemex.msgremind.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.download.DownLoadDialogUtil;
import com.lordemex.msgremind.download.DownLoadService;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.response.UpdateInfo;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.IntentUtils;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.utils.Utils;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * @function: 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.btn_quit) TextView btn_quit;//退出登录
    @BindView(R.id.btn_zx) TextView btn_zx;//注销登录
    @BindView(R.id.btn_about) RelativeLayout btn_about;//关于我们
    @BindView(R.id.btn_privacy) RelativeLayout btn_privacy;//隐私政策
    @BindView(R.id.btn_help) RelativeLayout btn_help;//帮助与反馈
    @BindView(R.id.btn_agreement) RelativeLayout btn_agreement;//用户协议
    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.tv_tips) TextView tv_tips;
    @BindView(R.id.btn_update) RelativeLayout btn_update;
    private Context context;
    /**
     * Non-null only after startDownloadService has bound the service; onDestroy unbinds only in
     * that case.
     */
    private ServiceConnection connection;
    /**
     * Set only when the service connects, so it stays null between bindService and the connection
     * callback.
     */
    private DownLoadService.DownloadBinder binder;
    private DownLoadDialogUtil dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
        initData();
    }
    @Override
    protected void initView() {
        context = this;
        title.setText("设置");
        cancel.setOnClickListener(this);
        btn_about.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_privacy.setOnClickListener(this);
        btn_agreement.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
        btn_zx.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        // Only getVersion writes this flag, and only to true, so once set the hint stays visible
        // on every later visit.
        boolean hasNewVersion = PrefManager.getPrefBoolean("version", false);
        if (hasNewVersion){
            tv_tips.setVisibility(View.VISIBLE);
        }else {
            tv_tips.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_update://检查更新
                getVersion();
                break;
            case R.id.btn_about://关于我们
                IntentUtils.startActivity(this,AboutMeActivity.class);
                break;
            case R.id.btn_help://帮助与反馈
                IntentUtils.startActivity(this,ProposalActivity.class);
                break;
            case R.id.btn_privacy://隐私政策
                Intent privacyIntent = new Intent(this, AgreementActivity.class);
                // The privacy and agreement buttons open the same activity and differ only in the
                // "type" extra, "2" here and "1" below.
                privacyIntent.putExtra("type", "2");
                startActivity(privacyIntent);
                break;
            case R.id.btn_agreement://用户协议
                Intent agreementIntent = new Intent(this, AgreementActivity.class);
                agreementIntent.putExtra("type", "1");
                startActivity(agreementIntent);
                break;
            case R.id.btn_quit://退出登录
                DialogUtil.showExitLogin(context, new ResultListener() {
                    @Override
                    public void onResultLisener(Object obj) {
                        // Logout blanks the stored identity but, unlike cancellation below, leaves
                        // the local database untouched.
                        PrefManager.setPrefString(Config.USER_ID, "");
                        PrefManager.setPrefString(Config.USER_NAME, "");
                        EventBus.getDefault().post(new EventBusInfo("","1001"));
                        finish();
                    }
                });
                break;
            case R.id.btn_zx://注销登录
                DialogUtil.showZXLogin(context, new ResultListener() {
                    @Override
                    public void onResultLisener(Object obj) {
                        // The database is cleared before the identity is blanked, so cancellation
                        // removes both the local records and the login.
                        DBUtil.clearAll();
                        PrefManager.setPrefString(Config.USER_ID, "");
                        PrefManager.setPrefString(Config.USER_NAME, "");
                        EventBus.getDefault().post(new EventBusInfo("","1001"));
                        finish();
                    }
                });
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersion(){
        HttpManager.getInstance().getVersion(new HttpListener() {
            @Override
            public void onSuccess(final ResultData resultData, int whatCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The data string is decoded first and the result parsed as JSON; a
                            // failure in decoding, parsing or the number conversion below lands in
                            // the catch, which only prints the stack trace.
                            String decodeStr = BaseCodeUtil.decode(resultData.getDataStr());
                            UpdateInfo updateInfo = mGson.fromJson(decodeStr, UpdateInfo.class);
                            LogUtil.d(Config.LOG_CODE,"getVersion:: " + decodeStr);
                            if (updateInfo != null && updateInfo.getVersion() != null) {
                                int versionCode = Utils.getAppVersionCode(mContext);
                                // the server version name is compared with its dots removed
                                String versionDigits = updateInfo.getVersion().replaceAll("\\.", "");
                                // Example: server version "1.2.3" becomes 123 and is compared with
                                // the installed version code; with code 122 the update path runs,
                                // and with 123 the up-to-date toast shows. Any character other
                                // than digits and dots makes parseInt throw.
                                if (Integer.parseInt(versionDigits) > versionCode) {
                                    // The flag is written before the download starts, so the
                                    // new-version hint appears the next time initData runs.
                                    PrefManager.setPrefBoolean("version",true);
                                    startDownloadService(updateInfo);
                                }else {
                                    ToastUtil.showLong("版本已是最新");
                                }
                            }else {
                                ToastUtil.showLong("版本已是最新");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void onFailure(int whatCode, Request request, int errorCode) {}
        });
    }
    /**
     * 开启下载服务
     */
    private void startDownloadService(final UpdateInfo updateInfo){
        // The intent is used only on the first binding.
        Intent intent = new Intent(this, DownLoadService.class);
        // The connection is created and bound only while it is null. A later newer-version result
        // finds it set and shows the update dialog again through the binder it already has.
        if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    binder = (DownLoadService.DownloadBinder) iBinder;
                    // updateInfo here is the one captured on the first call; later calls take the
                    // else branch with their own argument.
                    dialogUtils = new DownLoadDialogUtil(context, binder, updateInfo,null);
                    dialogUtils.showUpdateDialog();
                }
                @Override
                public void onServiceDisconnected(ComponentName componentName) {}
            };
            bindService(intent, connection, BIND_AUTO_CREATE);
        } else if (binder != null) {
            dialogUtils = new DownLoadDialogUtil(context, binder, updateInfo,null);
            dialogUtils.showUpdateDialog();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check mirrors bindService, which is called only from startDownloadService, so a
        // screen that never checked for updates has nothing to unbind.
        if (connection != null) {
            unbindService(connection);
        }
    }
}
