/*
 * Base callback for HttpUtil requests; by default onError shows a generic failure toast.
 */
package com.pribetro.phonelive.http;

import com.pribetro.phonelive.utils.ToastUtil;

/**
 * info[i] 为服务端info数组第i个元素的JSON文本，在主线程回调
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
        ToastUtil.show("网络请求失败");
    }
}
