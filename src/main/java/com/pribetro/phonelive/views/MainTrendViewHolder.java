/*
 * Builds the trends tab as a pager with three TrendTypeViewHolder pages under three fixed
 * indicator titles. Each page is given "0" and its own second value from "1" to "3" through
 * setData. Selecting a page loads it, the first loadData loads only page 0, and a resume after a
 * pause reloads the page currently shown. deleteVideo passes a removed video to all three pages.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.ViewPagerAdapter;
import com.pribetro.phonelive.bean.VideoBean;
import com.pribetro.phonelive.custom.MyViewPager;
import com.pribetro.phonelive.custom.ViewPagerIndicator;
import com.pribetro.phonelive.interfaces.LifeCycleAdapter;
import com.pribetro.phonelive.interfaces.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页趋势
 */

public class MainTrendViewHolder extends AbsMainViewHolder {

    private AbsMainViewHolder[] mViewHolders;
    private MyViewPager mViewPager;
    private ViewPagerIndicator mIndicator;
    /**
     * True between onPause and the next onResume; it limits reloading to resumes that follow a
     * pause.
     */
    private boolean mPaused;

    public MainTrendViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_trend;
    }

    @Override
    public void init() {
        mIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        // Title order must match the page order set up below, since tab i shows mViewHolders[i].
        mIndicator.setTitles(new String[]{"推荐", "关注", "附近"});
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // A limit of 3 keeps all three pages created, so their data survives tab switches.
        mViewPager.setOffscreenPageLimit(3);
        mViewHolders = new AbsMainViewHolder[3];
        // The pages differ only in the second setData argument, "1", "2" or "3".
        mViewHolders[0] = new TrendTypeViewHolder(mContext, mViewPager);
        ((TrendTypeViewHolder) mViewHolders[0]).setData("0", "1");
        mViewHolders[1] = new TrendTypeViewHolder(mContext, mViewPager);
        ((TrendTypeViewHolder) mViewHolders[1]).setData("0", "2");
        mViewHolders[2] = new TrendTypeViewHolder(mContext, mViewPager);
        ((TrendTypeViewHolder) mViewHolders[2]).setData("0", "3");
        List<View> list = new ArrayList<>();
        for (AbsMainViewHolder holder : mViewHolders) {
            list.add(holder.getContentView());
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onTabClick(int clickTab) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the array index before loading the selected page.
                if (position < mViewHolders.length) {
                    mViewHolders[position].loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {
        // Only the first call does anything, and it loads only page 0.
        if (!isFirstLoadData()) {
            return;
        }
        if (mViewHolders != null && mViewHolders.length > 0) {
            mViewHolders[0].loadData();
        }
    }

    @Override
    public List<LifeCycleListener> getLifeCycleListenerList() {
        List<LifeCycleListener> list = new ArrayList<>();
        list.add(new LifeCycleAdapter() {

            @Override
            public void onResume() {
                // Reloads the current page once after each pause; mPaused is cleared first so
                // later resumes do nothing until the next pause.
                if (mPaused) {
                    mPaused = false;
                    if (mViewPager != null && mViewHolders != null) {
                        mViewHolders[mViewPager.getCurrentItem()].loadData();
                    }
                }
            }

            @Override
            public void onPause() {
                mPaused = true;
            }

            @Override
            public void onDestroy() {

            }
        });
        // Adds each page's own lifecycle listener, if it has one, after this holder's;
        // mViewHolders must already be filled by init.
        for (AbsMainViewHolder holder : mViewHolders) {
            LifeCycleListener listener = holder.getLifeCycleListener();
            if (listener != null) {
                list.add(listener);
            }
        }
        return list;
    }

    /**
     * Every page is a TrendTypeViewHolder, so the cast holds, and each page is asked to remove the
     * video.
     */
    public void deleteVideo(VideoBean videoBean) {
        if (mViewHolders != null) {
            for (AbsMainViewHolder holder : mViewHolders) {
                ((TrendTypeViewHolder) holder).deleteVideo(videoBean);
            }
        }
    }
}
