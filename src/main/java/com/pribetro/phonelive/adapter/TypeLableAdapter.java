package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.TypeLableBean;

/**
 * 首页声聊分类标签，点击选中一个
 */
public class TypeLableAdapter extends RefreshAdapter<TypeLableBean> {

    public TypeLableAdapter(Context context) {
        super(context);
    }

    public void clearSelect() {
        for (TypeLableBean bean : mList) {
            bean.select = false;
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new Vh(mInflater.inflate(R.layout.item_type_lable, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final TypeLableBean bean, final int position) {
        TextView name = ((Vh) holder).mName;
        name.setText(bean.name);
        name.setSelected(bean.select);
        name.setBackgroundColor(bean.select ? mContext.getResources().getColor(R.color.global) : 0xFFEEEEEE);
        name.setTextColor(bean.select ? 0xFFFFFFFF : mContext.getResources().getColor(R.color.textColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TypeLableBean b : mList) {
                    b.select = b == bean;
                }
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tvTypeLable);
        }
    }
}
