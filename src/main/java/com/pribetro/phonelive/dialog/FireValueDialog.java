/*
 * Shows a bottom sheet with three pages of fire value, for day, week and month, for the user id
 * set through setTouid. Each page is a FireValueViewHolder placed in a ViewPager, and three tab
 * labels above it mirror the current page. Tab clicks move the pager and page changes update the
 * tabs, so both stay in sync whichever one the user touches. A page loads its data each time it
 * becomes selected, and the first page is loaded once when the dialog opens.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.ViewPagerAdapter;
import com.pribetro.phonelive.custom.MyViewPager;
import com.pribetro.phonelive.views.FireValueViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看火力值（日/周/月）
 */

public class FireValueDialog extends AbsDialogFragment {

    private TextView tvTypeDay, tvTypeWeek, tvTypeMonth;
    /**
     * Must be set before the dialog is shown, because onActivityCreated hands it to every page at
     * creation time.
     */
    private String touid;

    public void setTouid(String touid) {
        this.touid = touid;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fire_value;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Slides in from the bottom and, with bottom gravity and wrap-content height, sits against
        // the lower edge at full width.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTypeDay = mRootView.findViewById(R.id.tvTypeDay);
        tvTypeWeek = mRootView.findViewById(R.id.tvTypeWeek);
        tvTypeMonth = mRootView.findViewById(R.id.tvTypeMonth);
        tvTypeDay.setSelected(true);
        MyViewPager viewPager = mRootView.findViewById(R.id.viewPager);
        // Final so the page listener can reach it; index N is both the pager position and the tab
        // order day, week, month.
        final FireValueViewHolder[] mViewHolders = new FireValueViewHolder[3];
        mViewHolders[0] = new FireValueViewHolder(getContext(), viewPager);
        mViewHolders[0].setData(touid, "day");
        mViewHolders[1] = new FireValueViewHolder(getContext(), viewPager);
        mViewHolders[1].setData(touid, "week");
        mViewHolders[2] = new FireValueViewHolder(getContext(), viewPager);
        mViewHolders[2].setData(touid, "month");
        List<View> list = new ArrayList<>();
        // The adapter gets the page views in array order, which keeps position 0, 1, 2 matched to
        // day, week, month.
        for (FireValueViewHolder vh : mViewHolders) {
            list.add(vh.getContentView());
        }
        viewPager.setAdapter(new ViewPagerAdapter(list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps exactly one tab selected to match the page the user swiped to.
                switch (position) {
                    case 0:
                        tvTypeDay.setSelected(true);
                        tvTypeWeek.setSelected(false);
                        tvTypeMonth.setSelected(false);
                        break;
                    case 1:
                        tvTypeDay.setSelected(false);
                        tvTypeWeek.setSelected(true);
                        tvTypeMonth.setSelected(false);
                        break;
                    case 2:
                        tvTypeDay.setSelected(false);
                        tvTypeWeek.setSelected(false);
                        tvTypeMonth.setSelected(true);
                        break;
                }
                // Calls loadData on every selection, so returning to a page loads it again.
                mViewHolders[position].loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is loaded here directly rather than through the listener, which only handles
        // later page changes.
        mViewHolders[0].loadData();
        tvTypeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps on the active tab; otherwise it moves the pager, whose listener
                // then sets the same selection again and loads that page.
                if (!tvTypeDay.isSelected()) {
                    tvTypeDay.setSelected(true);
                    tvTypeWeek.setSelected(false);
                    tvTypeMonth.setSelected(false);
                    viewPager.setCurrentItem(0);
                }
            }
        });
        tvTypeWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvTypeWeek.isSelected()) {
                    tvTypeDay.setSelected(false);
                    tvTypeWeek.setSelected(true);
                    tvTypeMonth.setSelected(false);
                    viewPager.setCurrentItem(1);
                }
            }
        });
        tvTypeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvTypeMonth.isSelected()) {
                    tvTypeDay.setSelected(false);
                    tvTypeWeek.setSelected(false);
                    tvTypeMonth.setSelected(true);
                    viewPager.setCurrentItem(2);
                }
            }
        });
    }
}
