/*
 * Binds hourly-ranking rooms into the shared voice-list item layout and turns position 0 into a
 * title cell with the avatar hidden, fixed text and no click.
 */
package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

/**
 * 首页小时榜，第0项为标题格
 */
public class HourSortAdapter extends RefreshAdapter<VoiceLiveListBean> {

    public HourSortAdapter(Context context) {
        super(context, R.layout.item_voice_list);
    }

    @Override
    protected void onBindItem(View itemView, VoiceLiveListBean bean, int position) {
        ImageView avatar = itemView.findViewById(R.id.ivThumb);
        TextView name = itemView.findViewById(R.id.tvTitle);
        // The bean at index 0 is not shown; its slot becomes the title.
        if (position == 0) {
            // Clears the click handler RefreshAdapter set just before this call, so tapping the
            // title does nothing.
            itemView.setOnClickListener(null);
            avatar.setVisibility(View.GONE);
            name.setText("小时榜");
        } else {
            // A recycled view may come from the title cell, so the avatar's visibility is restored
            // here.
            avatar.setVisibility(View.VISIBLE);
            ImgLoader.displayAvatar(bean.getAvatar_thumb(), avatar);
            name.setText(bean.user_nicename);
        }
    }
}
