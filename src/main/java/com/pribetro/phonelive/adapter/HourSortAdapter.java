package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_user, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, VoiceLiveListBean bean, int position) {
        Vh vh = (Vh) holder;
        if (position == 0) {
            // 标题格不可点击
            holder.itemView.setOnClickListener(null);
            vh.mAvatar.setVisibility(View.GONE);
            vh.mName.setText("小时榜");
        } else {
            vh.mAvatar.setVisibility(View.VISIBLE);
            ImgLoader.displayAvatar(bean.getAvatar_thumb(), vh.mAvatar);
            vh.mName.setText(bean.user_nicename);
        }
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.ivUserAvatar);
            mName = (TextView) itemView.findViewById(R.id.tvUserName);
        }
    }
}
