/*
 * Base for the home screen, which holds a ViewPager of child pages. init binds the three tab
 * labels with their indicator views, the pager indicator and the pager. It also hooks page
 * selection so the newly selected child loads its data. Both that listener and loadData index
 * mViewHolders by pager position, so subclasses must fill the array in page order before either
 * one runs. loadData here reloads only the current child.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.custom.MyViewPager;
import com.pribetro.phonelive.custom.ViewPagerIndicator;

/**
 * 含几个子页面的首页 (view_main_home)
 */
public abstract class AbsMainParentViewHolder extends AbsMainViewHolder {

    protected TextView tvMainHomeFollow;
    protected TextView tvMainHomeChat;
    protected TextView tvMainHomeLive;
    protected View tvMainHomeFollowIndicator;
    protected View tvMainHomeChatIndicator;
    protected View tvMainHomeLiveIndicator;
    /**
     * Entry i is the child shown at pager position i.
     */
    protected AbsMainChildTopViewHolder[] mViewHolders;
    protected MyViewPager mViewPager;
    protected ViewPagerIndicator mIndicator;
    // 子页面共用的顶部View，这里没有，为null
    protected View mTopView;

    public AbsMainParentViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        tvMainHomeFollow = (TextView) findViewById(R.id.tvMainHomeFollow);
        tvMainHomeChat = (TextView) findViewById(R.id.tvMainHomeChat);
        tvMainHomeLive = (TextView) findViewById(R.id.tvMainHomeLive);
        tvMainHomeFollowIndicator = findViewById(R.id.tvMainHomeFollowIndicator);
        tvMainHomeChatIndicator = findViewById(R.id.tvMainHomeChatIndicator);
        tvMainHomeLiveIndicator = findViewById(R.id.tvMainHomeLiveIndicator);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // 切到的子页面加载数据
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe to page 2 makes mViewHolders[2] load its data.
                mViewHolders[position].loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // getCurrentItem is 0 before any swipe, so the first call loads the first child.
        mViewHolders[mViewPager.getCurrentItem()].loadData();
    }
}
