/*
 * Plays queued full-screen gifts in a single ImageView. ShowAnimator adopts the queue and starts
 * playNext only when idle. playNext removes the head, fetches its file through GifCacheUtil,
 * displays it, and schedules the next entry. mPlaying is the shared guard: EndAnimator clears it,
 * which stops both pending file callbacks and delayed runnables, and an empty queue hides the
 * view.
 */
package com.pribetro.phonelive.voicelive.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.utils.GifCacheUtil;
import com.pribetro.phonelive.views.AbsViewHolder;

import java.io.File;
import java.util.List;

/**
 * 全屏礼物：依次播放队列中大礼物的动图，每个显示3秒
 */
public class FullScreenDisplayGiftAnimation extends AbsViewHolder {

    private ImageView mImageView;
    private List<LiveGiftBean> mQueue;
    private boolean mPlaying;

    public FullScreenDisplayGiftAnimation(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_full_screen_gift;
    }

    @Override
    public void init() {
        mImageView = (ImageView) mContentView;
    }

    public void ShowAnimator(List<LiveGiftBean> queue) {
        // Replacing the list while a gift is playing takes effect on the next playNext, since
        // playNext reads mQueue each time.
        mQueue = queue;
        if (!mPlaying) {
            playNext();
        }
    }

    private void playNext() {
        // Set before the asynchronous fetch, so a ShowAnimator call during loading does not start
        // a second chain.
        mPlaying = !mQueue.isEmpty();
        if (!mPlaying) {
            mImageView.setVisibility(View.GONE);
            return;
        }
        LiveGiftBean bean = mQueue.remove(0);
        GifCacheUtil.getFile("gif_gift_" + bean.getId(), bean.getSwf(), new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                // Drops the result if EndAnimator ran while the file was loading.
                if (!mPlaying) {
                    return;
                }
                if (file == null) {
                    // A failed fetch skips to the next gift instead of stalling the queue.
                    playNext();
                    return;
                }
                mImageView.setVisibility(View.VISIBLE);
                ImgLoader.display(file, mImageView);
                mImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlaying) {
                            playNext();
                        }
                    }
                }, 3000);
            }
        });
    }

    public void EndAnimator() {
        mPlaying = false;
        mImageView.setVisibility(View.GONE);
    }
}
