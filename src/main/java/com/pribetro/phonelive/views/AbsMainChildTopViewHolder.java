package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.custom.RefreshView;

/**
 * 主页面的子页面，根布局为纵向LinearLayout，可把主页面共用的顶部View放在最上面
 */
public abstract class AbsMainChildTopViewHolder extends AbsMainViewHolder {

    protected RefreshView mRefreshView;
    private boolean mNeedDispatch;

    public AbsMainChildTopViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
    }

    /**
     * 把顶部View从原来的父布局移到本页最上面
     */
    public void addTopView(View topView) {
        if (topView == null || topView.getParent() == mContentView) {
            return;
        }
        if (topView.getParent() != null) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        ((ViewGroup) mContentView).addView(topView, 0);
    }

    public void setNeedDispatch(boolean needDispatch) {
        mNeedDispatch = needDispatch;
    }
}
