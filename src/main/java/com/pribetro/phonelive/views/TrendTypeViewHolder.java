/*
 * Two-column grid page of VideoBean items. init builds a RefreshAdapter that binds thumbnail,
 * title and author name into item_voice_list rows; loadData requests HttpUtil.getHomeVideoList
 * pages for the stored type. deleteVideo removes a video from the shown list by id without a
 * request.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.bean.VideoBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;

/**
 * 动态的一个分类：1推荐 2关注 3附近
 */
public class TrendTypeViewHolder extends AbsListViewHolder<VideoBean> {

    /**
     * Sent as-is in each page request, so it must be set through setData before the first load.
     */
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
        mAdapter = new RefreshAdapter<VideoBean>(mContext, R.layout.item_voice_list) {
            @Override
            protected void onBindItem(View itemView, VideoBean bean, int position) {
                ImgLoader.display(bean.thumb, (ImageView) itemView.findViewById(R.id.ivThumb));
                ((TextView) itemView.findViewById(R.id.tvTitle)).setText(bean.title);
                ((TextView) itemView.findViewById(R.id.tvName)).setText(bean.user_nicename);
            }
        };
        // 2 is the span count, so items sit two per row.
        initList(VideoBean.class, new GridLayoutManager(mContext, 2));
    }

    public void setData(String uid, String type) {
        mType = type;
    }

    @Override
    public void loadData(int p, HttpCallback callback) {
        HttpUtil.getHomeVideoList(mType, p, callback);
    }

    public void deleteVideo(VideoBean videoBean) {
        // Matches by id with equals, so a different instance of the same video still counts; only
        // the first match is removed.
        for (VideoBean bean : mAdapter.getList()) {
            if (bean.id.equals(videoBean.id)) {
                mAdapter.getList().remove(bean);
                mAdapter.notifyDataSetChanged();
                // Returning right after the removal stops the for-each before it touches the
                // changed list again, which would throw ConcurrentModificationException.
                return;
            }
        }
    }
}
