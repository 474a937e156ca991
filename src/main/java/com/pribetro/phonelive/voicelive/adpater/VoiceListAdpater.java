package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

/**
 * 声聊房间列表行：主播头像、标题、昵称、人数
 */
public class VoiceListAdpater extends RefreshAdapter<VoiceLiveListBean> {

    public VoiceListAdpater(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new Vh(mInflater.inflate(R.layout.item_voice_list, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, VoiceLiveListBean bean, int position) {
        Vh vh = (Vh) holder;
        ImgLoader.displayAvatar(bean.getAvatar_thumb(), vh.mAvatar);
        vh.mTitle.setText(bean.getTitle());
        vh.mName.setText(bean.user_nicename);
        vh.mNums.setText(bean.getNums());
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mTitle;
        TextView mName;
        TextView mNums;

        Vh(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.ivVoiceAvatar);
            mTitle = (TextView) itemView.findViewById(R.id.tvVoiceTitle);
            mName = (TextView) itemView.findViewById(R.id.tvVoiceName);
            mNums = (TextView) itemView.findViewById(R.id.tvVoiceNums);
        }
    }
}
