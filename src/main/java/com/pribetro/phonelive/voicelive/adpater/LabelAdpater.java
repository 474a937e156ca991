/*
 * Renders text labels as tappable cells and reports each tap by its row position. getLoadData
 * swaps in the caller's list and redraws every row, and each LabelBean's checked flag picks the
 * cell color. The adapter never changes a flag itself, so the callback owner must update the beans
 * and refresh to show a new selection.
 */
package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.voicelive.bean.LabelBean;

import java.util.List;

/**
 * 文字标签，选中的高亮
 */
public class LabelAdpater extends RecyclerView.Adapter<LabelAdpater.Vh> {

    private Context mContext;
    private List<LabelBean> mList;
    private OnItmeCallBack mOnItmeCallBack;

    public LabelAdpater(Context context) {
        mContext = context;
    }

    public void getLoadData(List<LabelBean> list) {
        // Keeps the caller's list reference, so later edits to that list appear on the next bind.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItmeCallBack(OnItmeCallBack callBack) {
        mOnItmeCallBack = callBack;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_label, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        LabelBean bean = mList.get(position);
        vh.mName.setText(bean.getName());
        // Unchecked labels get a fixed light gray, 0xFFEEEEEE, rather than a transparent
        // background.
        vh.mName.setBackgroundColor(bean.isChecked() ? mContext.getResources().getColor(R.color.global) : 0xFFEEEEEE);
    }

    @Override
    public int getItemCount() {
        // A null list, before the first getLoadData, shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItmeCallBack {
        void callBack(int position);
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView mName;

        Vh(View itemView) {
            super(itemView);
            // The whole item view is cast to TextView, so the root of item_label must be a
            // TextView.
            mName = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is called without a null check, so setOnItmeCallBack must run
                    // before a cell can be tapped; getAdapterPosition gives the row's current
                    // position and can be -1 during a pending layout.
                    mOnItmeCallBack.callBack(getAdapterPosition());
                }
            });
        }
    }
}
