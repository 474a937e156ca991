package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_user, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, RecomUserBean bean, int position) {
        Vh vh = (Vh) holder;
        ImgLoader.displayAvatar(bean.avatar, vh.mAvatar);
        vh.mName.setText(bean.user_nicename);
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
