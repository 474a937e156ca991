/*
 * Paged list of voice rooms. init builds a VoiceListAdpater whose item taps first secure
 * RECORD_AUDIO through ProcessResultUtil and then pass the room to MainActivity.watchVoiceLive;
 * initList then wires the list into the RefreshView. Each page comes from HttpUtil.getFollow, with
 * p passed through unchanged.
 */
package com.pribetro.phonelive.views;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.utils.ProcessResultUtil;
import com.pribetro.phonelive.voicelive.adpater.VoiceListAdpater;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

/**
 * 首页-关注：关注的主播正在开的房间
 */
public class MainHomeFollowNewViewHolder extends AbsListViewHolder<VoiceLiveListBean> {

    public MainHomeFollowNewViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_live;
    }

    @Override
    public void init() {
        // One ProcessResultUtil per holder, shared by all taps; mContext must be a
        // FragmentActivity.
        final ProcessResultUtil processResultUtil = new ProcessResultUtil((FragmentActivity) mContext);
        mAdapter = new VoiceListAdpater(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener<VoiceLiveListBean>() {
            @Override
            public void onItemClick(final VoiceLiveListBean bean, int position) {
                // Opens the room at once if recording is already allowed; if the user denies it,
                // nothing opens.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) mContext).watchVoiceLive(bean);
                    }
                });
            }
        });
        // Called only after mAdapter exists, because the RefreshView gets the adapter through
        // getAdapter.
        initList(VoiceLiveListBean.class, new LinearLayoutManager(mContext));
    }

    @Override
    public void loadData(int p, HttpCallback callback) {
        HttpUtil.getFollow(p, callback);
    }
}
