/*
 * Gives every RecyclerView item the same fixed offset on each side.
 */
package com.pribetro.phonelive.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项左右留horizontal，上下留vertical
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontal;
    private int mVertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: horizontal 10 leaves 20 pixels between two
        // side-by-side items but only 10 at the list edges.
        outRect.set(mHorizontal, mVertical, mHorizontal, mVertical);
    }
}
