/*
 * Wraps one shared OkHttpClient to run asynchronous form GET and POST calls, multipart uploads and
 * file downloads. Each public method hands off to a private builder that makes a Request carrying
 * the caller's int tag, enqueues it, and returns the Call so the caller can cancel it. Results
 * come back through HttpListener or DownloadListener on OkHttp's background threads, not the
 * Android main thread. Failures carry NETWORK_ERROR for I/O errors or the HTTP status for non-2xx
 * replies. Successes carry the body text wrapped in ResultData or, for downloads, the path of the
 * saved file.
 */
package com.lordemex.msgremind.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lordemex.msgremind.network.listener.DownloadListener;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * okhttp工具类
 */
public class HttpUtils {

    //result code对应的key
    private static final String KEY_CODE = "resultCode";
    //提示消息对应的key
    private static final String KEY_MESSAGE = "resultMsg";
    //返回结果对应的key
    private static final String KEY_RESULT = "data";

    /**
     * One client serves every request made through this instance, so all of them share its
     * connection pool and dispatcher.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    //是否显示错误消息
    private boolean isShowMsgNotice = true;

    public void setShowMsgNotice(boolean showMsgNotice) {
        isShowMsgNotice = showMsgNotice;
    }
    /********************************** 对外公布的方法 **********************************/

    /**
     * get请求
     *
     * @param url    域名/具体请求名
     * @param params get请求传递参数：没有传null
     * @return request的call对象方便外层取消请求
     */
    public Call get(String url, HttpListener listener, Map<String, String> params, int tag) {
        // Parameters become a percent-encoded query string; null or empty params leave the url
        // unchanged.
        return send(HttpMethod.GET, url, listener, params, tag);
    }

    /**
     * post请求
     *
     * @param url    域名/具体请求名
     * @param params post请求传递参数：没有传null
     * @return request的call对象方便外层取消请求
     */
    public Call post(String url, HttpListener listener, Map<String, String> params, int tag) {
        // Parameters are sent as a url-encoded form body; null params send an empty form.
        return send(HttpMethod.POST, url, listener, params, tag);
    }

    /**
     * 上传文件
     *
     * @param url    域名/具体请求名
     * @param files  文件
     * @param params post请求传递参数：没有传null
     * @return request的call对象方便外层取消请求
     */
    public Call upload(String url, HttpListener listener, File[] files, String[] fileNames, Map<String, String> params, int tag) {
        // files must not be null; each file is sent as its own part named imgs.
        return uploadFile(url, listener, files, fileNames, params, tag);
    }

    /**
     * Saves the body under fileDir, named after the last path segment of url, and creates the
     * directory when it is missing.
     */
    public Call download(String url, String fileDir, DownloadListener listener, int tag) {
        return downloadFile(url, fileDir, listener, tag);
    }
    /******************************* 对外公布的方法 end ***********************************/
    /**********************************okhttp请求实现**********************************/

    /**
     * 异步发送请求
     */
    private Call send(final HttpMethod method, String url, final HttpListener listener, Map<String, String> params, final int tag) {
        final Request request = FormatParamsToRequest(method, params, url,tag);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // There is no response here, so connection failures and timeouts report
                // NETWORK_ERROR together with the request built above.
                listener.onFailure(ResultData.NETWORK_ERROR, request, tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The body is closed before reporting so the connection is released; only the
                    // status code and the request are passed on.
                    response.close();
                    listener.onFailure(response.code(), response.request(), tag);
                    return;
                }
                // string() reads the whole body into memory and can be called only once, which is
                // why ResultData keeps the text and not the body.
                String bodyText = response.body().string();
                // A 2xx reply with an empty body is treated as a failure with UNKNOWN_ERROR.
                if (TextUtils.isEmpty(bodyText)) {
                    listener.onFailure(ResultData.UNKNOWN_ERROR, response.request(), tag);
                    return;
                }
                ResultData data = new ResultData(bodyText, response);
                // 返回数据
                listener.onSuccess(data, tag);
            }
        });
        // Returned at once, before any reply, so the listener may be called after this method has
        // returned.
        return call;
    }

    /**
     * 根据请求方式构造请求，GET请求把参数拼接到url上
     *
     * @param params 各类请求参数
     */
    private Request FormatParamsToRequest(HttpMethod method, Map<String, String> params, String url, int tag) {

        // The form body is built for every method, but only the POST branch uses it;
        // buildGetRequest ignores it.
        RequestBody requestBody = getFormBody(params);
        Request request = null;

        // Only GET and POST are handled; any other HttpMethod throws IllegalArgumentException.
        if (method == HttpMethod.POST) {
            request = buildPostRequest(url, requestBody, tag);
        } else {
            if (method == HttpMethod.GET) {
                // index picks the separator: '?' before the first pair and '&' after it. For
                // example, {a=1,b=2} on /x gives /x?a=1&b=2, in the map's iteration order. Values
                // are percent-encoded, and url is taken to have no query yet.
                int index = 0;
                if (params != null && params.size() > 0) {
                    Iterator<String> keys = params.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String val = params.get(key);
                        if (index == 0) {
                            url = url + "?" + key + "=" + Uri.encode(val);
                        } else {
                            url = url + "&" + key + "=" + Uri.encode(val);

                        }
                        index++;
                    }
                }
                Log.d("chbok_http", "- url--" + url);
                request = buildGetRequest(url, requestBody, tag);
            } else {
                throw new IllegalArgumentException("There is no way such a request");
            }
        }
        return request;
    }

    private Request buildPostRequest(String url, RequestBody requestBody, int tag) {
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        // The int tag is boxed to an Integer and stored on the request, so it can be read back
        // later from the Call or the Request.
        builder.tag(tag);
        return builder.build();
    }


    private Request buildGetRequest(String url, RequestBody requestBody, int tag) {
        Request.Builder builder = new Request.Builder().url(url).get();
        builder.tag(tag);
        return builder.build();
    }

    /**
     * 获得请求体格式
     */
    private RequestBody getFormBody(Map<String, String> map) {
        // A null map gives an empty form; otherwise each entry is added in the map's iteration
        // order, and FormBody url-encodes the names and values.
        FormBody.Builder builder = new FormBody.Builder();
        if (map == null) {
            return builder.build();
        }
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    //文件下载  参数:url,文件下载地址 ，fileDir文件存储的地址，第三个是回调,第四个是tag标识； 返回值是回调对象
    private Call downloadFile(String url, final String destFileDir, final DownloadListener listener, final int tag) {

        // No method is set, so OkHttp sends this as a GET.
        Request request = new Request.Builder().url(url)
                .tag(tag)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(ResultData.NETWORK_ERROR,call.request(), tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFailure(response.code(), response.request(), tag);
                    return;
                }
                InputStream is = null;
                // The body is copied in 2048-byte chunks, so the whole file is never held in
                // memory.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and that -1 is passed
                    // to onProgress as total.
                    long total = response.body().contentLength();
                    File dir = new File(destFileDir);
                    if (!dir.exists()) {
                        // If the directory cannot be created, opening the FileOutputStream below
                        // throws FileNotFoundException, which is caught and reported as a failure.
                        dir.mkdirs();
                    }
                    // Opening the stream truncates and overwrites any existing file that has the
                    // same name.
                    File destFile = new File(dir, getFileName(url));
                    fos = new FileOutputStream(destFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        // sum is the running count of bytes written; for a 5000-byte body it
                        // reports 2048, 4096 and then 5000, provided each read fills the buffer.
                        sum += len;
                        //需要中转线程执行回调
                        progressCallBack(total, sum,listener);
                    }
                    fos.flush();
                    // Success is reported only after end of stream has been reached and the data
                    // has been flushed, and it passes the saved file's absolute path.
                    listener.onSuccess(destFile.getAbsolutePath(), response, tag);

                } catch (IOException e) {
                    // Read or write errors are reported with the response's own status code, not
                    // with NETWORK_ERROR.
                    listener.onFailure(response.code(), response.request(), tag);
                } finally {
                    // Each stream is closed in its own try block, so an error while closing one
                    // still lets the other one close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
        return call;

    }
    //文件下载过程中的进度回调，中转线程执行回调
    private void progressCallBack(final long total, final long sum, final DownloadListener listener) {
        // Each call starts a new thread, so onProgress runs off the OkHttp thread and the copy
        // loop does not wait for the listener to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(total,sum);
                }
            }
        }).start();
    }

    //获取文件名称
    private String getFileName(String url) {
        int index = url.lastIndexOf("/");
        String fileName = url;
        if (index >= 0) {
            fileName = url.substring(index + 1, url.length());
        }
        return fileName;
    }


    //文件上传
    private Call uploadFile(String url, final HttpListener listener, File[] files, String[] fileKeys, Map<String, String> params, final int tag) {
        Map<String, String> formParams;
        if (params == null) {
            // Null params become an empty map, which is serialized as {}.
            formParams = new HashMap<>();
        } else {
            formParams = params;
        }
        MediaType mediaType = MediaType.parse("multipart/form-data; charset=utf-8");

        // All form fields are sent as one JSON object string inside a single part named keyVo,
        // with an empty file name.
        RequestBody body = RequestBody.create(mediaType, new JSONObject(
                formParams).toString());

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("keyVo", "", body);

        for (File file : files) {
            // Each file is read from disk under the same multipart media type and keeps its own
            // name as the part's file name.
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart("imgs", file.getName(), fileBody);
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .tag(tag)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(ResultData.NETWORK_ERROR,call.request(), tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFailure(response.code(), response.request(), tag);
                    return;
                }
                // Unlike send, an empty 2xx body is still passed to onSuccess.
                ResultData data =   new ResultData(response.body().string(),response);
                listener.onSuccess(data, tag);
            }
        });
        return call;

    }

    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
