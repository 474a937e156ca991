package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播间里覆盖在房间上的整页（管理员、禁言、公告、举报、音乐）
 */
public abstract class AbsLivePageViewHolder extends AbsViewHolder {

    public AbsLivePageViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
        loadData();
    }

    protected void loadData() {
    }

    public boolean isShowed() {
        return mContentView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        mContentView.setVisibility(View.GONE);
    }
}
