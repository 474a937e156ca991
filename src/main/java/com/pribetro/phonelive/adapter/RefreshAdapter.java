/*
 * Generic RecyclerView adapter over a List<T> with one optional header view at position 0.
 * Positions are shifted by the header count so that onBindItem and item clicks see a 0-based list
 * index, and in grid layouts the header gets the full span. refreshData replaces the data and
 * insertList appends, and both redraw the whole list. Subclasses supply only the row layout id and
 * onBindItem.
 */
package com.pribetro.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RefreshView用的列表适配器，可带一个头部 (第0行)
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;
    private int mLayoutId;
    /**
     * When set it occupies position 0 and is never bound; view type 1 means header and 0 means
     * row.
     */
    private View mHeaderView;

    public RefreshAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    protected abstract void onBindItem(View itemView, T bean, int position);

    public void refreshData(List<T> list) {
        mList.clear();
        // Clears and then appends, so a null list leaves the adapter empty.
        insertList(list);
    }

    public void insertList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // The whole list is redrawn, even for an append.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mList.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header holders reuse this one view instance, while each row is inflated fresh.
        View view = viewType == 1 ? mHeaderView : LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            return;
        }
        // With a header, position 3 maps to list index 2; without one, positions and indexes
        // match.
        final int index = position - getHeaderCount();
        final T bean = mList.get(index);
        // The listener is set again on every bind so the captured bean and index match the current
        // row after recycling; subclasses may replace it in onBindItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, index);
                }
            }
        });
        // Subclasses get the list index, not the adapter position.
        onBindItem(holder.itemView, bean, index);
    }

    // 网格布局时头部占满一行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, for example, the header takes 3 spans and each row
                    // takes 1.
                    return position < getHeaderCount() ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
