package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼对象列表（主播、麦上用户、麦上所有用户）
 */
public class VoiceSendGiftChoseAdpater extends RecyclerView.Adapter<VoiceSendGiftChoseAdpater.Vh> {

    private Context mContext;
    private List<MiclistsBean> mList = new ArrayList<>();
    private OnItemClickListener<MiclistsBean> mOnItemClickListener;

    public VoiceSendGiftChoseAdpater(Context context) {
        mContext = context;
    }

    public void getData(List<MiclistsBean> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<MiclistsBean> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_voice_user_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        MiclistsBean bean = mList.get(position);
        if ("all".equals(bean.avatar_thumb)) {
            vh.ivAvatar.setImageDrawable(null);
        } else {
            ImgLoader.displayAvatar(bean.avatar_thumb, vh.ivAvatar);
        }
        vh.tvName.setText(bean.user_nicename);
        String seat = "";
        if ("0".equals(bean.micid)) {
            seat = "主播";
        } else if (!"9".equals(bean.micid)) {
            seat = bean.micid + "号麦";
        }
        vh.tvTotal.setText(seat);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTotal;

        Vh(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
            tvTotal.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            });
        }
    }
}
