package com.pribetro.phonelive.views;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.custom.RefreshView;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.utils.ProcessResultUtil;
import com.pribetro.phonelive.voicelive.adpater.VoiceListAdpater;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.util.Arrays;
import java.util.List;

/**
 * 首页-关注：关注的主播正在开的房间
 */
public class MainHomeFollowNewViewHolder extends AbsMainChildTopViewHolder {

    private VoiceListAdpater mAdapter;
    private ProcessResultUtil mProcessResultUtil;

    public MainHomeFollowNewViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_live;
    }

    @Override
    public void init() {
        super.init();
        mProcessResultUtil = new ProcessResultUtil((FragmentActivity) mContext);
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.setDataHelper(new RefreshView.DataHelper<VoiceLiveListBean>() {
            @Override
            public RefreshAdapter<VoiceLiveListBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new VoiceListAdpater(mContext);
                    mAdapter.setOnItemClickListener(new OnItemClickListener<VoiceLiveListBean>() {
                        @Override
                        public void onItemClick(VoiceLiveListBean bean, int position) {
                            onVoiceItemClick(bean);
                        }
                    });
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                loadRooms(p, callback);
            }

            @Override
            public List<VoiceLiveListBean> processData(String[] info) {
                return JSON.parseArray(Arrays.toString(info), VoiceLiveListBean.class);
            }

            @Override
            public void onRefresh(List<VoiceLiveListBean> list) {
            }

            @Override
            public void onLoadDataCompleted(int count) {
                // 每页50个，不足一页说明没有更多了
                mRefreshView.setLoadMoreEnable(count >= 50);
            }

            @Override
            public void onNoData(boolean noData) {
            }
        });
    }

    protected void loadRooms(int p, HttpCallback callback) {
        HttpUtil.getFollow(p, callback);
    }

    @Override
    public void loadData() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    private void onVoiceItemClick(final VoiceLiveListBean bean) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new Runnable() {
            @Override
            public void run() {
                ((MainActivity) mContext).watchVoiceLive(bean);
            }
        });
    }
}
