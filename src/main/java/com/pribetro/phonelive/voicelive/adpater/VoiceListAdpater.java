/*
 * Binds each voice room entry to the item_voice_list layout, filling the host avatar, room title,
 * nickname and online count. onBindItem fills one row's views from one entry.
 */
package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

/**
 * 声聊房间：主播头像、标题、昵称、人数
 */
public class VoiceListAdpater extends RefreshAdapter<VoiceLiveListBean> {

    public VoiceListAdpater(Context context) {
        super(context, R.layout.item_voice_list);
    }

    @Override
    protected void onBindItem(View itemView, VoiceLiveListBean bean, int position) {
        ImgLoader.display(bean.getAvatar_thumb(), (ImageView) itemView.findViewById(R.id.ivThumb));
        ((TextView) itemView.findViewById(R.id.tvTitle)).setText(bean.getTitle());
        ((TextView) itemView.findViewById(R.id.tvName)).setText(bean.user_nicename);
        ((TextView) itemView.findViewById(R.id.tvNums)).setText(bean.getNums());
    }
}
