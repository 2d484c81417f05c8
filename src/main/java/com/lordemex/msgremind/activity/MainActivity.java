/*
 * Hosts the app's two tab pages, a home page and a personal page, in a pager that changes page
 * only through its tab indicator. The status bar colour changes with the selected tab. At start
 * the activity reads device info passed in the launching intent and exposes it through getters. It
 * also asks the server for the latest version; a newer version binds a download service whose
 * connection shows an update dialog. Every resume disables and then re-enables the notification
 * listener component. Two back presses within two seconds exit the process.
 */
package com.lordemex.msgremind.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.MainPagerAdapter;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.download.DownLoadDialogUtil;
import com.lordemex.msgremind.download.DownLoadService;
import com.lordemex.msgremind.fragment.HomeFragment;
import com.lordemex.msgremind.fragment.MeFragment;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.OpenDeviceInfo;
import com.lordemex.msgremind.response.UpdateInfo;
import com.lordemex.msgremind.service.CallNotiReceiverService;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabmain_indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.tabmain_viewPager)
    SViewPager viewPager;

    /**
     * Tab names and icon selectors are paired by index with the fragments added in initData.
     */
    private String[] tabNames = new String[]{"首页", "个人中心"};
    private int[] tabIcons = new int[]{R.drawable.selector_maintab_1, R.drawable.selector_maintab_2};

    private IndicatorViewPager indicatorViewPager;
    private MainPagerAdapter adapter;

    View centerView;
    private List<Fragment> fragments;

    /**
     * Holds the time of the last back press that showed the exit hint; 0 means there has been none
     * yet.
     */
    private long firstTime = 0;

    private OpenDeviceInfo info;
    private Context context;
    private ServiceConnection connection;
    private DownLoadService.DownloadBinder binder;
    private DownLoadDialogUtil dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBar(Color.WHITE);
        // Views are bound before initView and initData, because both use the indicator or the
        // pager.
        ButterKnife.bind(this);
        initView();
        initData();
        getVersion();

        // Reports to MobSDK that the privacy policy was granted; both callback outcomes are
        // ignored.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                // 隐私协议授权结果提交成功
            }

            @Override
            public void onFailure(Throwable t) {
                // 隐私协议授权结果提交失败
            }
        });

    }

    @Override
    public void initData() {
        context = this;
        // info stays null when the intent carries no extra under this key; the getters below
        // handle that case.
        info = (OpenDeviceInfo) getIntent().getSerializableExtra(Config.OPEN_INFO);
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MeFragment());

        adapter = new MainPagerAdapter(this, getSupportFragmentManager());
        adapter.setData(fragments, tabNames, tabIcons);
        // IndicatorViewPager ties the tab indicator to the pager, so a tab click selects the
        // matching page.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                LogUtil.d(Config.LOG_CODE, "position: " + position);
                // Tab 0 uses a white status bar and every other tab uses the fixed colour
                // 0xfff8f8f7. The listener returns false for every click.
                if (position == 0) {
                    setStatusBar(Color.WHITE);
                } else {
                    setStatusBar(0xfff8f8f7);
                }

                return false;
            }
        });

    }

    @Override
    public void initView() {
        // Swiping is turned off, so pages change only through the indicator.
        viewPager.setCanScroll(false);
        // The limit of 4 exceeds the two pages, so neither page is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(4);//加载几页
    }

    public List<OpenDeviceInfo.BannerBean> getInfo() {
        // Returns null, not an empty list, when there is no info or the info has no banner list.
        if (info != null && info.getBanner() != null) {
            return info.getBanner();
        }
        return null;
    }

    public String getHomeDesc() {
        if (info != null) {
            return info.getHome_desc1();
        }
        return "";
    }

    public String getExamine() {
        if (info != null) {
            return info.getExamine();
        }
        return "";
    }

    /**
     * Sets CallNotiReceiverService to disabled and then to enabled again through the
     * PackageManager. DONT_KILL_APP keeps the app's process running through both changes.
     */
    public void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, CallNotiReceiverService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(context, CallNotiReceiverService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The toggle repeats on every resume, not only on first creation.
        toggleNotificationListenerService(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // firstTime starts at 0, so the first press always shows the hint. Example: a press at
            // 10000 ms stores 10000. A next press at 11500 ms gives 1500, which is not over 2000,
            // so the app exits. A next press at 12500 ms would instead show the hint again.
            if ((System.currentTimeMillis() - firstTime) > 2000) { //如果两次按键时间间隔大于2000毫秒，则不退出
                ToastUtil.showLong("再按一次退出程序");
                firstTime = System.currentTimeMillis();//更新firstTime
            } else { //否则退出程序
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the latest version info and records in the "version" preference whether it is newer
     * than the installed one. When it is newer, the download service is started as well.
     */
    private void getVersion() {
        HttpManager.getInstance().getVersion(new HttpListener() {
            @Override
            public void onSuccess(final ResultData resultData, int code) {
                // Handling is posted to the UI thread, so the preference writes and the service
                // binding happen there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String decodeStr = BaseCodeUtil.decode(resultData.getDataStr());
                            UpdateInfo updateInfo = mGson.fromJson(decodeStr, UpdateInfo.class);
                            LogUtil.d(Config.LOG_CODE, "getVersion:: " + decodeStr);
                            // A response without a version string counts as no update.
                            if (updateInfo != null && updateInfo.getVersion() != null) {
                                // The dot-separated parts are compared as integers from the left,
                                // a missing part counting as 0, so "5.3.10" is newer than "5.3.9".
                                // A non-numeric part makes parseInt throw; the exception is caught
                                // below and the "version" flag stays unchanged.
                                String oldVersion = Utils.getBaseAppVersionName(GApp.instance());
                                String newVersion = updateInfo.getVersion();
                                LogUtil.d(Config.LOG_CODE, " getVersion  oldVesion:: " + oldVersion);
                                LogUtil.d(Config.LOG_CODE, " getVersion  newVesion:: " + newVersion);
                                String[] oldParts = oldVersion.split("\\."), newParts = newVersion.split("\\.");
                                int diff = 0;
                                for (int i = 0; diff == 0 && i < Math.max(oldParts.length, newParts.length); i++) {
                                    diff = Integer.compare(Integer.parseInt(i < newParts.length ? newParts[i] : "0"),
                                            Integer.parseInt(i < oldParts.length ? oldParts[i] : "0"));
                                }
                                // Only a strictly newer server version sets the flag and starts a
                                // download; an equal or older version clears the flag.
                                if (diff > 0) {

                                    PrefManager.setPrefBoolean("version", true);

                                    startDownloadService(updateInfo);
                                } else {
                                    PrefManager.setPrefBoolean("version", false);
                                }
                            } else {
                                PrefManager.setPrefBoolean("version", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, Request request, int result) {

            }
        });
    }

    /**
     * 启动下载服务
     */
    private void startDownloadService(final UpdateInfo updateInfo) {
        Intent serviceIntent = new Intent(this, DownLoadService.class);
        // The connection is created and bound only once. Later calls, with a connection already
        // set, do nothing, so the dialog uses the first UpdateInfo.
        if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    binder = (DownLoadService.DownloadBinder) service;
                    // The dialog is built only after the service's binder arrives, because the
                    // dialog needs the binder. The cast expects the bound service to return a
                    // DownloadBinder.
                    dialogUtils = new DownLoadDialogUtil(context, binder, updateInfo, null);
                    dialogUtils.showUpdateDialog();//都准备完成了 显示升级提醒对话框
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // BIND_AUTO_CREATE starts the service if it is not running, so the connection callback
            // can fire.
            bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);//绑定服务
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑服务
        if (connection != null) {
            unbindService(connection);
        }
    }

}
