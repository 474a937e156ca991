/*
 * Bar for the accompaniment playing in the room. play starts mixing the chosen file through
 * TTTRtcEngine and shows its name. The more button hands off to a callback for choosing another
 * song; close stops mixing, detaches the bar and runs the close callback. release also stops
 * mixing.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.music.LiveMusicBean;
import com.wushuangtech.wstechapi.TTTRtcEngine;

/**
 * 正在播放的伴奏条：换歌、关闭
 */
public class LiveMusicViewHolder extends AbsLivePageViewHolder implements View.OnClickListener {

    private TextView mTvName;
    private Runnable mCloseCallback;
    private Runnable mMoreCallback;

    public LiveMusicViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_music;
    }

    @Override
    public void init() {
        mTvName = (TextView) findViewById(R.id.tvMusicName);
        findViewById(R.id.btnMusicMore).setOnClickListener(this);
        findViewById(R.id.btnMusicClose).setOnClickListener(this);
    }

    public void setCloseCallback(Runnable closeCallback) {
        mCloseCallback = closeCallback;
    }

    public void setMoreCallback(Runnable moreCallback) {
        mMoreCallback = moreCallback;
    }

    public void play(LiveMusicBean bean) {
        TTTRtcEngine.getInstance().startAudioMixing(bean.path, false, false, 1);
        // The shown name is whatever LiveMusicBean.toString returns.
        mTvName.setText(bean.toString());
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id is treated as close; both callbacks must be set before taps, since
        // they are run without null checks.
        if (v.getId() == R.id.btnMusicMore) {
            mMoreCallback.run();
        } else {
            TTTRtcEngine.getInstance().stopAudioMixing();
            // Detaches the bar before the callback runs, so the callback sees it already gone.
            removeFromParent();
            mCloseCallback.run();
        }
    }

    @Override
    public void release() {
        TTTRtcEngine.getInstance().stopAudioMixing();
    }
}
