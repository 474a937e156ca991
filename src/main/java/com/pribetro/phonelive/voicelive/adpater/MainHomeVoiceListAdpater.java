package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

/**
 * 首页声聊房间格子：封面、标题、人数
 */
public class MainHomeVoiceListAdpater extends RefreshAdapter<VoiceLiveListBean> {

    public MainHomeVoiceListAdpater(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_voice, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, VoiceLiveListBean bean, int position) {
        Vh vh = (Vh) holder;
        ImgLoader.display(TextUtils.isEmpty(bean.thumb) ? bean.getAvatar_thumb() : bean.thumb, vh.mCover);
        vh.mTitle.setText(bean.getTitle());
        vh.mNums.setText(bean.getNums());
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mCover;
        TextView mTitle;
        TextView mNums;

        Vh(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.ivVoiceCover);
            mTitle = (TextView) itemView.findViewById(R.id.tvVoiceTitle);
            mNums = (TextView) itemView.findViewById(R.id.tvVoiceNums);
        }
    }
}
