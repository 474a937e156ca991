package com.pribetro.phonelive.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.utils.DpUtil;
import com.pribetro.phonelive.utils.ToastUtil;

import java.util.List;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class RefreshView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    private int mPage;
    private boolean mLoadMoreEnable = true;
    // 正在加载的页，0为没有
    private int mLoadingPage;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        int padding = DpUtil.dp2px(5);
        mRecyclerView.setPadding(padding, padding, padding, padding);
        mRecyclerView.setClipToPadding(false);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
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
     * 加载第一页，第一页正在加载时不重复请求
     */
    public void initData() {
        if (mDataHelper == null || mLoadingPage == 1) {
            return;
        }
        load(1);
    }

    private void loadMore() {
        if (mDataHelper == null || !mLoadMoreEnable || mLoadingPage != 0 || mPage == 0
                || mDataHelper.getAdapter().getItemCount() == 0) {
            return;
        }
        load(mPage + 1);
    }

    private void load(final int page) {
        mLoadingPage = page;
        mDataHelper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // 加载更多期间又刷新了，丢弃旧的一页
                if (mLoadingPage != page) {
                    return;
                }
                mLoadingPage = 0;
                mSwipeRefreshLayout.setRefreshing(false);
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                List list = mDataHelper.processData(info);
                int count = list == null ? 0 : list.size();
                RefreshAdapter adapter = mDataHelper.getAdapter();
                if (page == 1) {
                    mPage = 1;
                    adapter.refreshData(list);
                    mDataHelper.onRefresh(list);
                    mDataHelper.onNoData(count == 0);
                } else {
                    if (count > 0) {
                        mPage = page;
                    }
                    adapter.insertList(list);
                }
                mDataHelper.onLoadDataCompleted(count);
            }

            @Override
            public void onError() {
                if (mLoadingPage == page) {
                    mLoadingPage = 0;
                }
                mSwipeRefreshLayout.setRefreshing(false);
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
