/*
 * Base for paged list pages. It registers itself with a RefreshView as that view's DataHelper,
 * supplies the adapter a subclass builds, and turns each page's info strings into typed items.
 * Subclasses provide loadData(int, HttpCallback) and build mAdapter in init before calling
 * initList, since getAdapter simply returns the field.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.custom.RefreshView;

import java.util.Arrays;
import java.util.List;

/**
 * 子页面：分页加载的列表，info的每个元素是一项，每页50项
 */
public abstract class AbsListViewHolder<T> extends AbsMainChildTopViewHolder implements RefreshView.DataHelper<T> {

    protected RefreshAdapter<T> mAdapter;
    /**
     * Element class for fastjson parsing, set in initList.
     */
    private Class<T> mClass;

    public AbsListViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    // 子类在init里建好mAdapter后调用
    protected void initList(Class<T> cls, RecyclerView.LayoutManager layoutManager) {
        mClass = cls;
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(layoutManager);
        mRefreshView.setDataHelper(this);
    }

    @Override
    public RefreshAdapter<T> getAdapter() {
        return mAdapter;
    }

    @Override
    public List<T> processData(String[] info) {
        // Arrays.toString joins the JSON object strings inside brackets, e.g. {"a":1} and {"a":2}
        // become [{"a":1}, {"a":2}], a JSON array that fastjson parses into mClass items.
        return JSON.parseArray(Arrays.toString(info), mClass);
    }

    @Override
    public void onRefresh(List<T> list) {
    }

    @Override
    public void onLoadDataCompleted(int count) {
        // 不足一页说明没有更多了
        mRefreshView.setLoadMoreEnable(count >= 50);
    }

    @Override
    public void onNoData(boolean noData) {
    }

    @Override
    public void loadData() {
        // The no-argument loadData delegates the first load to the RefreshView.
        mRefreshView.initData();
    }
}
