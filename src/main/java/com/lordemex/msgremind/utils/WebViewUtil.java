/*
 * Sets up a WebView to load a page with request parameters attached and connects the page to the
 * app. setWebView applies the settings and appends URL-encoded ReqBaseInfo JSON plus the visit
 * type to the URL. It then loads the page by GET or POST and installs three pieces: a client that
 * keeps same-host navigation in the view, a download listener that hands files to another app, and
 * a "download" JavaScript object. That object binds DownLoadService on the first click and shows a
 * download dialog for the clicked address. mActivity is static and each setWebView call overwrites
 * it; the download listener starts activities from it.
 */
package com.lordemex.msgremind.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lordemex.msgremind.download.DownLoadDialogUtil;
import com.lordemex.msgremind.download.DownLoadService;
import com.lordemex.msgremind.reqInfo.ReqBaseInfo;

import java.net.URLEncoder;

public class WebViewUtil {

    public static Activity mActivity;

    /**
     * Enables JavaScript, DOM storage, file access, geolocation, zoom and a wide viewport.
     * LOAD_NO_CACHE makes page loads fetch from the network rather than the HTTP cache.
     */
    private static void initWebViewSettings(WebView webView) {
        LogUtil.d("initWebViewSettings", "initWebViewSettings");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置与Js交互的权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        //使页面自适应手机屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAppCacheEnabled(true);//启用应用层web缓存
        webSettings.setDomStorageEnabled(true);//打开localStorage
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//按需启用插件

        //WebSettings.LOAD_NO_CACHE 不使用缓存，只从网络获取数据.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
    }


    /***
     *
     * @param activity
     * @param webView
     * @param url
     * @param visitType ways 1:get 2:post
     */
    @SuppressLint("JavascriptInterface")
    public static void setWebView(Activity activity, WebView webView, String url, String visitType) {
        mActivity = activity;
        
        initWebViewSettings(webView);

        ReqBaseInfo reqBaseInfo = new ReqBaseInfo();
        try {
            Gson gson = new Gson();
            // The added query is ythbparas=<encoded JSON>&visittype=<visitType>, joined with &
            // when url already has a query and with ? otherwise.
            String dataStr = "ythbparas=" + URLEncoder.encode(gson.toJson(reqBaseInfo), "utf-8") + "&visittype=" + visitType;
            if (url.contains("?")) {
                url = url + "&" + dataStr;
            } else {
                url = url + "?" + dataStr;
            }

            LogUtil.d("web==", "" +url);

            // Only "1" loads by GET, and any other value posts. The POST body repeats the same
            // parameters that were already appended to the URL.
            if (visitType.equals("1")) {
                webView.loadUrl(url);
            } else {
                webView.postUrl(url, dataStr.getBytes("utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置WebViewClient，拦截网页中的链接跳转
        webView.setWebViewClient(new MyWebViewClient(Uri.parse(url).getHost()));
        // Downloads started by the page go to MyDownLoadListener, which launches from the static
        // mActivity.
        webView.setDownloadListener(new MyDownLoadListener());
        // 注册供h5调用的下载接口
        webView.addJavascriptInterface(new JavaScriptObject(activity), "download");


    }

    //提供给h5调用的类
    public static class JavaScriptObject {
        /**
         * Used to reach the UI thread, bind the service and build dialogs.
         */
        Activity mjsContext;
        /**
         * Created on the first non-empty click; once it is set, later clicks skip bindService and
         * reuse the binder.
         */
        public ServiceConnection connection;
        public DownLoadService.DownloadBinder binder;
        public DownLoadDialogUtil dialogUtil;
        // The address that dialogUtil downloads.
        public String dialogUrl;

        public JavaScriptObject(Activity context) {
            mjsContext = context;
        }

        /**
         * Page JavaScript calls this on a WebView thread rather than the UI thread, so the work is
         * posted to the UI thread. An empty or null url is ignored.
         */
        @JavascriptInterface
        public void clickOnAndroid(String url) {
            LogUtil.d("clickOnAndroid", "点击" + url);
            if (!TextUtils.isEmpty(url)) {
                mjsContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //下载任务交给服务
                        Intent intent = new Intent(mjsContext, DownLoadService.class);

                        // On the first click, the dialog for this url appears only once
                        // onServiceConnected runs. A click that arrives after binding starts but
                        // before the connection finds dialogUtil still null and shows nothing.
                        if (connection == null) {
                            connection = new ServiceConnection() {

                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    LogUtil.d("clickOnAndroid", "=绑定服务==");
                                    // The cast requires DownLoadService to return a DownloadBinder
                                    // from onBind.
                                    binder = (DownLoadService.DownloadBinder) service;
                                    dialogUtil = new DownLoadDialogUtil(mjsContext, binder, null, url);
                                    dialogUrl = url;
                                    dialogUtil.showDownLoadDialog();
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {


                                }
                            };
                            mjsContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);    //绑定服务
                        } else {
                            if (dialogUtil != null) {
                                // Another address gets a dialog of its own; the same one reuses the
                                // dialog, which ignores clicks while its download runs.
                                if (!url.equals(dialogUrl)) {
                                    dialogUtil = new DownLoadDialogUtil(mjsContext, binder, null, url);
                                    dialogUrl = url;
                                }
                                dialogUtil.showDownLoadDialog();
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Opens any download the page starts with ACTION_VIEW from the most recently set mActivity,
     * leaving the transfer to whichever app handles that URL.
     */
    private static class MyDownLoadListener implements  DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            //当点击链接后,开始下载,通过系统的浏览器去下载文件
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    public static class MyWebViewClient extends WebViewClient {
        // The site that setWebView opened. Only its pages load in the web view, where they can call
        // the "download" bridge; links and redirects to other sites open in the browser.
        private final String host;

        public MyWebViewClient(String host) {
            this.host = host;
        }

        /**
         * Returns true for every URL, so the WebView never loads on its own. A URL whose host
         * equals the stored host is loaded again explicitly, and any other goes to an external
         * ACTION_VIEW activity. TextUtils.equals treats two nulls as equal, so if the start URL
         * had no host, only other host-less URLs stay in the view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("chb212", "-shouldOverrideUrlLoading->" + url);
            if (TextUtils.equals(host, Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

    }

}
