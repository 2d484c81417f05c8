/*
 * Runs the app-update flow on screen. The confirm button of showUpdateDialog calls
 * showDownLoadDialog, which can also be called directly when only a url is known. The download
 * runs through the service binder, and every callback is posted to the main-thread handler before
 * it touches the progress dialog, which is dismissed on success or failure. A finished file goes
 * to the package installer through a FileProvider uri. lastPercent and the dialog fields belong to
 * the current download and are reset whenever a new one starts.
 */
package com.lordemex.msgremind.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.network.listener.DownloadListener;
import com.lordemex.msgremind.response.UpdateInfo;
import com.lordemex.msgremind.utils.CustomDialog;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The update dialog and the download-progress dialog. The file is fetched through the bound
 * DownLoadService and then handed to the package installer.
 */
public class DownLoadDialogUtil {

    private Context context;
    private DownLoadService.DownloadBinder binder;
    private UpdateInfo updateInfo;
    /**
     * This url is used only when updateInfo is null.
     */
    private String url;

    private Dialog downloadDialog;
    private ProgressBar progressBar;
    private TextView tvProgress;
    // Progress callbacks arrive on fresh threads, possibly out of order; only rises are shown.
    private int lastPercent;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * updateInfo is null when only a url is given (a download started from a web page).
     */
    public DownLoadDialogUtil(Context context, DownLoadService.DownloadBinder binder, UpdateInfo updateInfo, String url) {
        this.context = context;
        this.binder = binder;
        this.updateInfo = updateInfo;
        this.url = url;
    }

    /**
     * 升级提醒: version and content of the new version, 取消 or 立即更新.
     */
    public void showUpdateDialog() {
        // createDialog has already shown the dialog and set its content, so the views can be found
        // in its window right away.
        final Dialog dialog = createDialog(R.layout.dialog_update);
        View view = dialog.getWindow().getDecorView();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnLeft = view.findViewById(R.id.btn_left);
        TextView btnRight = view.findViewById(R.id.btn_right);
        // updateInfo must be non-null here, so an instance built with only a url cannot use this
        // dialog.
        tvTitle.setText("发现新版本 v" + updateInfo.getVersion());
        tvContent.setText(updateInfo.getContent());
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update dialog closes first, so only the progress dialog stays on screen.
                dialog.dismiss();
                showDownLoadDialog();
            }
        });
    }

    /**
     * Shows the progress and starts the download; does nothing while a download is showing.
     */
    public void showDownLoadDialog() {
        // This keeps a second tap from starting another download while the first one is still
        // showing.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        // When an UpdateInfo is present, its url is used instead of the constructor url.
        String downUrl = updateInfo != null ? updateInfo.getUrl() : url;
        if (StringUtils.isEmpty(downUrl)) {
            ToastUtil.showLong("下载失败");
            return;
        }
        downloadDialog = createDialog(R.layout.dialog_download);
        View view = downloadDialog.getWindow().getDecorView();
        progressBar = view.findViewById(R.id.progress_bar);
        tvProgress = view.findViewById(R.id.tv_progress);
        // This is reset so that a new download is not held back by the previous download's highest
        // percent.
        lastPercent = 0;
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tvProgress.setText("0%");

        binder.downloadApk(downUrl, new DownloadListener() {
            @Override
            public void onSuccess(final String filePath, Response response, int mTag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.dismiss();
                        installApk(new File(filePath));
                    }
                });
            }

            @Override
            public void onProgress(final long total, final long current) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(total, current);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, Request request, int mTag) {
                LogUtil.d("DownLoadDialogUtil", "download failed: " + errorCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("下载失败");
                        downloadDialog.dismiss();
                    }
                });
            }
        });
    }

    // total is -1 when the server sends no length: the bar stays, the text shows the bytes so far.
    private void showProgress(long total, long current) {
        // For example, total -1 with current 5120 shows "5KB". Integer division drops partial
        // kilobytes, so anything under 1024 bytes shows "0KB".
        if (total <= 0) {
            tvProgress.setText(current / 1024 + "KB");
            return;
        }
        // current * 100 is computed as a long, so large files do not overflow before the division.
        // For example, 3,000,000 of 12,000,000 bytes gives 25.
        int percent = (int) (current * 100 / total);
        if (percent > lastPercent) {
            lastPercent = percent;
            progressBar.setProgress(percent);
            tvProgress.setText(percent + "%");
        }
    }

    private void installApk(File file) {
        try {
            // The authority must match a FileProvider declared for this package. If it does not,
            // getUriForFile throws, and the catch below reports the install as failed.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file-provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content uri, and NEW_TASK allows starting
            // from a context that is not an activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLong("安装失败");
        }
    }

    // Shown the way DialogUtil shows its dialogs: CustomDialog, closed only by its buttons.
    private Dialog createDialog(int layoutId) {
        View view = View.inflate(context, layoutId, null);
        Dialog dialog = new CustomDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The content view is set after show, so it replaces whatever layout the dialog built
        // while it was being shown.
        dialog.show();
        dialog.getWindow().setContentView(view);
        return dialog;
    }
}
