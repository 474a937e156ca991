/*
 * Binds recommended anchors into the shared voice-list item: the avatar goes into ivThumb and the
 * nickname into tvTitle, while clicks come from RefreshAdapter's item listener.
 */
package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.RecomUserBean;
import com.pribetro.phonelive.glide.ImgLoader;

/**
 * 首页推荐主播
 */
public class RecomUserAdapter extends RefreshAdapter<RecomUserBean> {

    public RecomUserAdapter(Context context) {
        super(context, R.layout.item_voice_list);
    }

    @Override
    protected void onBindItem(View itemView, RecomUserBean bean, int position) {
        ImgLoader.displayAvatar(bean.avatar, (ImageView) itemView.findViewById(R.id.ivThumb));
        ((TextView) itemView.findViewById(R.id.tvTitle)).setText(bean.user_nicename);
    }
}
