/*
 * Caches a URL's body as a named file in the app cache directory. A hit returns the file at once
 * on the caller's thread; a miss downloads through HttpUtil's shared OkHttp client and reports
 * back on the main thread through post.
 */
package com.pribetro.phonelive.utils;

import android.os.Handler;
import android.os.Looper;

import com.pribetro.phonelive.AppContext;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到缓存目录，已有则直接返回；回调在主线程，失败为null
 */
public class GifCacheUtil {

    /**
     * One main-looper handler shared by all downloads.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void getFile(String name, String url, final CommonCallback<File> callback) {
        // name is the whole file name, so different URLs need different names; for example,
        // music_7.
        final File file = new File(AppContext.sInstance.getCacheDir(), name);
        if (file.exists()) {
            // Runs synchronously on the caller's thread, unlike the download path.
            callback.callback(file);
            return;
        }
        HttpUtil.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // null tells the caller that the download failed.
                post(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 先写临时文件再改名，同名并发下载不会读到半个文件
                File tmp = new File(file.getPath() + System.nanoTime());
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    // The whole body is read into memory, then written in one go.
                    out.write(response.body().bytes());
                } catch (IOException e) {
                    // A write error goes through onFailure, so the caller also gets null.
                    onFailure(call, e);
                    return;
                }
                // After the rename, later calls with the same name hit the exists check and skip
                // the network.
                tmp.renameTo(file);
                post(callback, file);
            }
        });
    }

    /**
     * Switches back to the main thread so callbacks can touch views.
     */
    private static void post(final CommonCallback<File> callback, final File file) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(file);
            }
        });
    }
}
