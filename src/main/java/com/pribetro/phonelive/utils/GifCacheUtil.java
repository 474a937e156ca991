package com.pribetro.phonelive.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pribetro.phonelive.AppContext;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到缓存目录（礼物动图、音乐、音效），已有则直接返回；回调在主线程，失败为null
 */
public class GifCacheUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void getFile(String name, String url, final CommonCallback<File> callback) {
        if (TextUtils.isEmpty(url)) {
            callback.callback(null);
            return;
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String ext = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : "";
        final File file = new File(AppContext.sInstance.getCacheDir(), name + ext);
        if (file.exists()) {
            callback.callback(file);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.callback(null);
            return;
        }
        HttpUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File result = null;
                File tmp = new File(file.getPath() + "." + System.nanoTime());
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } catch (IOException ignored) {
                }
                if (response.isSuccessful() && tmp.renameTo(file)) {
                    result = file;
                }
                tmp.delete();
                response.close();
                post(callback, result);
            }
        });
    }

    private static void post(final CommonCallback<File> callback, final File file) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(file);
            }
        });
    }
}
