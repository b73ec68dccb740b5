/*
 * Starts file downloads over AsyncHttpClient, keeping one client per url in a map that init must
 * create first. download reports start, errors, whole-number percentage progress and success
 * through DownloadListener. The failure handler ends with cancelDownload, which deletes the partial
 * file; both handlers remove the url's entry so the same url can be requested again.
 */
package com.syvitix.downloadutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DownloadManager {
    /**
     * Set through setDownloadWifiOnly; when true, any non-wifi network ends download with an
     * error.
     */
    private boolean mUseWifiOnly = false;
    /**
     * Keyed by url; null until init runs.
     */
    private HashMap<String, AsyncDownload> asyncDownlaods = null;

    public void init() {
        asyncDownlaods = new HashMap<String, AsyncDownload>();
    }

    public void download(final Context context, final String url, String cookie, String dirname,  String saveFileName, final DownloadListener callback) {
        try {
            callback.onStart();
            if (!NetworkUtil.isNetworkUseful(context)) {
                callback.onError(-1, "当前网络不可用,请稍后再试。");
                return;
            }
            if (mUseWifiOnly) {
                if (NetworkUtil.getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
                    callback.onError(-1, "目前处于移动网络,请切换网络后再下载。");
                    return;
                }
            }

            AsyncHttpClient client = new AsyncHttpClient();
            // A url already in the map ends the call, so one url never runs two requests at once.
            if (asyncDownlaods.containsKey(url)) {
                return;
            }

            AsyncDownload ad = new AsyncDownload();
            ad.setAsyncHttpClient(client);
            // The path is joined without a separator, the same way createSDFile builds it below;
            // cancelDownload deletes this path.
            ad.setFileName(dirname+saveFileName);
            asyncDownlaods.put(url, ad);

            File file = new File(dirname, saveFileName);
            File saveFile = null;
            // If the directory or file cannot be created, the call logs, forgets the url and
            // reports the error, without starting a request.
            try {
                FileUtil.createSDDir(dirname);
                saveFile = FileUtil.createSDFile(dirname + saveFileName);
            } catch (IOException e) {
                Log.d("DownloadManager", "download error:" + file.getAbsolutePath());
                e.printStackTrace();
                asyncDownlaods.remove(url);
                callback.onError(-1, "下载程序异常");
                return;
            }

            FileAsyncHttpResponseHandler fileHandler = new FileAsyncHttpResponseHandler(saveFile) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    if (throwable != null) {
                        callback.onError(statusCode, throwable.getMessage());
                    } else {
                        callback.onError(-1, "");
                    }
                    cancelDownload(context, url);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    callback.onSuccess(file);
                    asyncDownlaods.remove(url);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    System.out.print("cancel success!");
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Example: 512 of 2048 bytes gives 0.25 times 100, which is reported as 25.
                    if (totalSize > 0) {
                        int count = (int) ((bytesWritten * 1.0f / totalSize) * 100);
                        callback.onProgress(count);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            };
            // Redirects are followed, and the handler writes the response body into saveFile.
            client.setEnableRedirects(true);
            client.get(context, url, fileHandler);
        } catch (Exception e) {
            callback.onError(-1, "下载程序异常");
        }
    }

    public void setDownloadWifiOnly(boolean use) {
        mUseWifiOnly = use;
    }


    /**
     * Deletes the recorded file, cancels the client's requests with interruption allowed, and
     * forgets the url; unknown urls and a null map do nothing.
     */
    public void cancelDownload(Context context, String url) {
        try {
            if (asyncDownlaods == null) {
                return;
            }
            if (asyncDownlaods.containsKey(url)) {
                FileUtil.deleteFile(asyncDownlaods.get(url).getFileName());
                AsyncHttpClient client = asyncDownlaods.get(url).getAsyncHttpClient();
                if (client != null) {
                    client.cancelRequests(context, true);
                }

                asyncDownlaods.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty map, an empty url or an untracked url.
     */
    public boolean isUrlDownLoading(String url) {
        if (asyncDownlaods == null || asyncDownlaods.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return asyncDownlaods.containsKey(url);
    }

}
