/*
 * Holds the RefreshView that list subclasses set up, and lets a parent move one shared header view
 * into whichever child page it is showing.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.custom.RefreshView;

/**
 * 首页的子页面，可把首页共用的顶部View放在本页最上面
 */
public abstract class AbsMainChildTopViewHolder extends AbsMainViewHolder {

    /**
     * Assigned by subclasses, e.g. in AbsListViewHolder.initList.
     */
    protected RefreshView mRefreshView;

    public AbsMainChildTopViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
    }

    public void addTopView(View topView) {
        // Does nothing when the view is already here; a view can have only one parent, so it is
        // detached from its previous one before being inserted at index 0, above the list.
        if (topView != null && topView.getParent() != mContentView) {
            if (topView.getParent() != null) {
                ((ViewGroup) topView.getParent()).removeView(topView);
            }
            ((ViewGroup) mContentView).addView(topView, 0);
        }
    }

    // 子页面自己处理触摸，没有要转发的
    public void setNeedDispatch(boolean needDispatch) {
    }
}
