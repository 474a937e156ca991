/*
 * Builds a row of equal-width title tabs for a ViewPager and keeps the highlighted tab in step
 * with the current page. A tap on a title moves the pager and then notifies the listener. A page
 * change from any source re-selects the matching tab. setViewPager must be called before any title
 * is tapped, because the click handler uses mViewPager.
 */
package com.pribetro.phonelive.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.phonelive.R;

/**
 * ViewPager的标题栏，点击标题切换页面，选中的标题高亮
 */
public class ViewPagerIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private OnPageChangeListener mListener;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(String[] titles) {
        // Tab i stands for page i; only the first tab starts selected, and the main_tab_text color
        // state list draws the selected one differently.
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            textView.setSelected(i == 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabClick(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among all titles.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Child index is taken as the page index, so this works only when the row holds
                // just the title views added by setTitles.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    // 在setViewPager之后调用
    public void setListener(OnPageChangeListener listener) {
        mListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        void onTabClick(int clickTab);
    }
}
