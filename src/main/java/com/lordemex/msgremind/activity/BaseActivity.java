/*
 * Base for the app's screens. On creation it colours the status bar white, and it offers one
 * reusable progress dialog, a permission check that reports through a ResultListener, and the
 * initView/initData pair each subclass implements. initPermisson either answers at once or asks
 * the system, in which case onRequestPermissionsResult answers later. The listener gets "100" when
 * all permissions are granted and "404" otherwise. Every activity result is handed to
 * QQLoginView.instance().
 */
package com.lordemex.msgremind.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.utils.PermissionsChecker;
import com.lordemex.msgremind.wxapi.QQLoginView;

/**
 * @note:所有activity的父activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Gson mGson;
    protected Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs straight after super.onCreate, so every subclass has its status bar set before it
        // calls setContentView.
        setStatusBar(Color.WHITE);
        mGson = new Gson();
        mContext = this;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 设置状态栏是否显示白底黑字
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void setStatusBar(@ColorInt int color) {
        // Below Android M nothing changes. A color with luminance of at least 0.5, such as white
        // at 1.0, gets the light-status-bar flag for dark icons and the layout-fullscreen flag so
        // content draws behind the bar. Darker colors change only the bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(color);
            double luminance = ColorUtils.calculateLuminance(color);
            if (luminance >= 0.5) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 设置状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            // The listener zeroes only the top system inset, so the layout extends under the
            // status bar while the side and bottom insets still apply; requestApplyInsets makes
            // the decor view send its insets through it again.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {

                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    public void showProgressDialog(String msg) {
        // Not cancelable at all, so the dialog stays until dismissDialog is called.
        showProgressDialog(msg, false, false, false);
    }

    public void showProgressDialog(String msg, boolean cancelOnTouchOutside) {
        // Cancelable with back, and by an outside touch when asked; cancelling also finishes the
        // activity.
        showProgressDialog(msg, cancelOnTouchOutside, true, true);
    }

    public void showProgressDialog(String msg, boolean cancelOnTouchOutside, boolean cancelAble, final boolean canFinishActivity) {
        // One dialog object is reused across calls; one already showing is dismissed before its
        // settings and message are replaced.
        if (isProgressShowing()) dismissDialog();
        if (progressDialog == null) progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(cancelAble);
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (canFinishActivity) finish();
            }
        });
        progressDialog.setMessage(msg);
        // show throws BadTokenException when the activity window is no longer valid; catching it
        // makes the call show nothing instead of crashing.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public boolean isProgressShowing() {
        if (progressDialog != null) return progressDialog.isShowing();
        return false;
    }

    //关闭dialog
    public void dismissDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created on first use by showProgressDialog and released in onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // Dismissed before the reference is dropped and before super.onDestroy, so the dialog does
        // not outlive the window.
        dismissDialog();
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code and result code is forwarded, whichever screen made the request.
        QQLoginView.instance().onResult(requestCode, resultCode, data);
    }

    protected abstract void initView();

    protected abstract void initData();

    private final int PERMISSION_REQUEST_CODE = 0;
    private PermissionsChecker mPermissionsChecker;

    /**
     * Set to true by initPermisson; false after a refused request.
     */
    protected boolean isRequireCheck;
    protected ResultListener listener;

    /**
     * Must run before onRequestPermissionsResult can fire, because that method calls the listener
     * stored here. isRequireCheck is set true first, so startPermissionsActivity always takes its
     * request path. Any exception is logged and not passed on.
     */
    public void initPermisson(String[] permissions, ResultListener listener) {
        try {
            this.listener = listener;
            isRequireCheck = true;
            mPermissionsChecker = new PermissionsChecker(BaseActivity.this);
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(permissions)) {
                startPermissionsActivity(permissions);
            } else {
                listener.onResultLisener("100");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 counts. Any other code, or any denied entry, reports "404", and an
        // empty grantResults array counts as all granted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            listener.onResultLisener("100");
        } else {
            isRequireCheck = false;
            listener.onResultLisener("404");
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void startPermissionsActivity(String[] permissions) {
        // Checks again which permissions are missing, so the system is asked only when at least
        // one is lacking.
        if (isRequireCheck) {
            if (mPermissionsChecker.lacksPermissions(permissions)) {
                requestPermissions(permissions); // 请求权限 都申请
            } else {
                //判断权限组集合得到全部都已经获取权限
                //直接调用你的举动
                listener.onResultLisener("100");
            }
        } else {
            isRequireCheck = true;
            listener.onResultLisener("404");
        }
    }


    private String[] getPermissions() {
        return Config.PERMISSIONS;
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }
}
