/*
 * Reuses the followed-rooms page's list and tap handling, but fetches each page from
 * HttpUtil.getHot instead.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;

/**
 * 首页-直播：所有正在开的房间，人数多的在前
 */
public class MainHomeLivingViewHolder extends MainHomeFollowNewViewHolder {

    public MainHomeLivingViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void loadData(int p, HttpCallback callback) {
        HttpUtil.getHot(p, callback);
    }
}
