/*
 * Binds category labels as selectable text items: a tap clears every selection, selects the tapped
 * label and reports it through the item listener.
 */
package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.TypeLableBean;

/**
 * 首页声聊分类标签，点击选中一个
 */
public class TypeLableAdapter extends RefreshAdapter<TypeLableBean> {

    public TypeLableAdapter(Context context) {
        super(context, R.layout.item_type_lable);
    }

    public void clearSelect() {
        for (TypeLableBean bean : mList) {
            bean.select = false;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(View itemView, final TypeLableBean bean, final int position) {
        ((TextView) itemView).setText(bean.name);
        // The selected state comes from the bean, so it survives view recycling.
        itemView.setSelected(bean.select);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearSelect requests a full redraw; rebinding happens after this handler
                // returns, so the tapped label is drawn as selected.
                clearSelect();
                bean.select = true;
                // This handler replaces the one RefreshAdapter set and calls the listener without
                // a null check, so a listener must be set beforehand.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }
}
