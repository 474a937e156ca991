/*
 * Wraps a RecyclerView it builds itself inside a SwipeRefreshLayout and loads data page by page
 * through a DataHelper. Pulling down reloads page 1, and reaching the bottom requests the page
 * after the last one loaded. Only one in-flight page is tracked; a newer request overwrites it,
 * and the older response is then dropped. setDataHelper must come before any load, because it
 * installs the adapter and supplies the loader.
 */
package com.pribetro.phonelive.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.utils.DpUtil;
import com.pribetro.phonelive.utils.ToastUtil;

import java.util.List;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class RefreshView extends SwipeRefreshLayout {

    private RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    /**
     * Last page loaded successfully; it stays 0 until page 1 succeeds, which keeps load-more off
     * before the first load.
     */
    private int mPage;
    private boolean mLoadMoreEnable = true;
    // 正在加载的页，0为没有
    private int mLoadingPage;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        int padding = DpUtil.dp2px(5);
        mRecyclerView.setPadding(padding, padding, padding, padding);
        addView(mRecyclerView);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with pages 1 and 2 loaded (mPage 2), reaching the bottom requests page
                // 3; while page 3 is in flight mLoadingPage is 3, so more scroll events request
                // nothing.
                if (mLoadMoreEnable && mLoadingPage == 0 && mPage > 0 && !recyclerView.canScrollVertically(1)) {
                    load(mPage + 1);
                }
            }
        });
    }

    public void setRecyclerViewPaddingNone() {
        mRecyclerView.setPadding(0, 0, 0, 0);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    /**
     * 加载第一页
     */
    public void initData() {
        // Skips a second refresh while page 1 is already in flight, but a pending load-more is
        // overridden by it.
        if (mLoadingPage != 1) {
            load(1);
        }
    }

    private void load(final int page) {
        // Recorded before the request so the response can tell whether it is still the latest one.
        mLoadingPage = page;
        mDataHelper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // 加载更多期间又刷新了，丢弃旧的一页
                if (mLoadingPage != page) {
                    return;
                }
                mLoadingPage = 0;
                setRefreshing(false);
                // On a non-zero code mPage stays unchanged, so the next scroll to the bottom asks
                // for the same page again.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                List list = mDataHelper.processData(info);
                // A null list counts as an empty page.
                int count = list == null ? 0 : list.size();
                mPage = page;
                // Page 1 replaces the adapter's data and reports whether it is empty; later pages
                // are appended. Either way onLoadDataCompleted gets this page's count, for example
                // 0 when a page comes back empty.
                if (page == 1) {
                    mDataHelper.getAdapter().refreshData(list);
                    mDataHelper.onRefresh(list);
                    mDataHelper.onNoData(count == 0);
                } else {
                    mDataHelper.getAdapter().insertList(list);
                }
                mDataHelper.onLoadDataCompleted(count);
            }

            @Override
            public void onError() {
                mLoadingPage = 0;
                setRefreshing(false);
                // Clears the in-flight page and the spinner first, then the base class shows the
                // generic failure toast.
                super.onError();
            }
        });
    }

    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefresh(List<T> list);

        void onLoadDataCompleted(int count);

        void onNoData(boolean noData);
    }
}
