package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;

/**
 * 开播前选择分享平台，点击选中，再点一次取消
 */
public class LiveReadyShareAdapter extends RecyclerView.Adapter<LiveReadyShareAdapter.Vh> {

    private static final String[] TYPES = {"wx", "wchat", "qq", "qzone"};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};

    private Context mContext;
    private int mCheckedPosition = -1;

    public LiveReadyShareAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_live_ready_share, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        boolean checked = position == mCheckedPosition;
        vh.mName.setText(NAMES[position]);
        vh.mName.setSelected(checked);
        vh.mName.setBackgroundColor(checked ? mContext.getResources().getColor(R.color.global) : 0xFFEEEEEE);
        vh.mName.setTextColor(checked ? 0xFFFFFFFF : mContext.getResources().getColor(R.color.textColor));
    }

    @Override
    public int getItemCount() {
        return TYPES.length;
    }

    /**
     * 选中的分享平台，没有选中为 null
     */
    public String getShareType() {
        return mCheckedPosition >= 0 ? TYPES[mCheckedPosition] : null;
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mName = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    mCheckedPosition = position == mCheckedPosition ? -1 : position;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
