package com.pribetro.phonelive.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.bean.VideoBean;
import com.pribetro.phonelive.custom.RefreshView;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 动态的一个分类：1推荐 2关注 3附近
 */
public class TrendTypeViewHolder extends AbsMainViewHolder {

    private RefreshView mRefreshView;
    private VideoAdapter mAdapter;
    private String mUid;
    private String mType;

    public TrendTypeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_child_party;
    }

    @Override
    public void init() {
        mAdapter = new VideoAdapter(mContext);
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new RefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                HttpUtil.getHomeVideoList(mType, p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefresh(List<VideoBean> list) {
            }

            @Override
            public void onLoadDataCompleted(int count) {
                mRefreshView.setLoadMoreEnable(count >= 50);
            }

            @Override
            public void onNoData(boolean noData) {
            }
        });
    }

    public void setData(String uid, String type) {
        mUid = uid;
        mType = type;
    }

    @Override
    public void loadData() {
        if (mRefreshView != null && mType != null) {
            mRefreshView.initData();
        }
    }

    public void deleteVideo(VideoBean videoBean) {
        if (videoBean != null) {
            mAdapter.removeVideo(videoBean.id);
        }
    }

    static class VideoAdapter extends RefreshAdapter<VideoBean> {

        VideoAdapter(Context context) {
            super(context);
        }

        void removeVideo(String id) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).id != null && mList.get(i).id.equals(id)) {
                    mList.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new Vh(mInflater.inflate(R.layout.item_trend_video, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, VideoBean bean, int position) {
            Vh vh = (Vh) holder;
            ImgLoader.display(bean.thumb, vh.mThumb);
            vh.mTitle.setText(bean.title);
            vh.mName.setText(bean.user_nicename);
        }

        class Vh extends RecyclerView.ViewHolder {
            ImageView mThumb;
            TextView mTitle;
            TextView mName;

            Vh(View itemView) {
                super(itemView);
                mThumb = (ImageView) itemView.findViewById(R.id.ivVideoThumb);
                mTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
                mName = (TextView) itemView.findViewById(R.id.tvVideoName);
            }
        }
    }
}
