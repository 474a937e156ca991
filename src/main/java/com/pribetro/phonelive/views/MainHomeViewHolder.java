/*
 * Hosts three child pages in a ViewPager, with a title indicator and three clickable title views
 * above it. A page can change by swiping or by tapping a title, and either way onPageSelected
 * restyles the titles so the chosen one is enlarged and underlined. init must run before
 * getLifeCycleListenerList or setCurrentPage can do anything, because they read the child array it
 * builds. Lifecycle hooks reload the visible child after a pause and cancel three tagged HTTP
 * requests on destroy. setCurrentPage moves the shared mTopView into the chosen child and lets
 * only that child receive dispatch.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.ViewPagerAdapter;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.LifeCycleAdapter;
import com.pribetro.phonelive.interfaces.LifeCycleListener;
import com.pribetro.phonelive.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-home
 */

public class MainHomeViewHolder extends AbsMainParentViewHolder implements View.OnClickListener {
    /**
     * Set by onPause and cleared by the first onResume after it, so a reload happens only on
     * return from a pause, never on the first resume.
     */
    private boolean mPaused;
    public MainHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }
    @Override
    public void init() {
        super.init();
        tvMainHomeFollow.setOnClickListener(this);
        tvMainHomeChat.setOnClickListener(this);
        tvMainHomeLive.setOnClickListener(this);
        // Array order is the page order, and the adapter list, indicator titles, onPageSelected
        // branches and onClick targets all rely on it: 0 is the MainHomeFollowNewViewHolder page,
        // 1 the voice page, 2 the living page.
        mViewHolders = new AbsMainChildTopViewHolder[3];
        mViewHolders[0] = new MainHomeFollowNewViewHolder(mContext, mViewPager);
        mViewHolders[1] = new MainHomeVoiceViewHolder(mContext, mViewPager);
        mViewHolders[2] = new MainHomeLivingViewHolder(mContext, mViewPager);
        List<View> list = new ArrayList<>();
        // Each child's content view becomes one pager page, in array order.
        for (AbsMainChildTopViewHolder vh : mViewHolders) {
            list.add(vh.getContentView());
        }
        mViewPager.setAdapter(new ViewPagerAdapter(list));
        mIndicator.setTitles(new String[]{WordUtil.getString(R.string.follow), WordUtil.getString(R.string.yu_chat), WordUtil.getString(R.string.play_live)});
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 takes the last branch, so position 2 selects the
                // third title.
                if (position == 0) {
                    selectFollow();
                } else if (position == 1) {
                    selectChat();
                } else {
                    selectLive();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public List<LifeCycleListener> getLifeCycleListenerList() {
        // The list starts with this holder's own listener, then adds each child's non-null
        // listener in array order.
        List<LifeCycleListener> list = new ArrayList<>();
        list.add(new LifeCycleAdapter() {
            @Override
            public void onResume() {
                if (mPaused) {
                    mPaused = false;
                    // Guards a resume that arrives before init has built the pager and the child
                    // array.
                    if (mViewPager != null && mViewHolders != null) {
                        // Only the page on screen reloads; for example, if the user paused on page
                        // 1 and then resumed, only mViewHolders[1].loadData() runs.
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
                // Cancels by tag any requests still pending, so their callbacks do not reach the
                // destroyed views.
                HttpUtil.cancel("getHot");
                HttpUtil.cancel("getFollow");
                HttpUtil.cancel("getHomeVideoList");
            }
        });
        // mViewHolders is iterated without a null check, so this method must be called after init.
        for (AbsMainChildTopViewHolder vh : mViewHolders) {
            LifeCycleListener lifeCycleListener = vh.getLifeCycleListener();
            if (lifeCycleListener != null) {
                list.add(lifeCycleListener);
            }
        }
        return list;
    }

    /**
     * For the target index, adds mTopView to that child and enables its dispatch; every other
     * child gets dispatch disabled. Only position 0 triggers loadData here.
     */
    public void setCurrentPage(int position) {
        if (mViewHolders != null) {
            int length = mViewHolders.length;
            for (int i = 0; i < length; i++) {
                if (position == i) {
                    mViewHolders[i].addTopView(mTopView);
                    mViewHolders[i].setNeedDispatch(true);
                } else {
                    mViewHolders[i].setNeedDispatch(false);
                }
            }
            if (position == 0) {
                mViewHolders[0].loadData();
            }
        }
        if (mViewPager != null) {
            // Jumps without animation; onPageSelected still fires when the page actually changes,
            // which restyles the titles.
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMainHomeFollow:
                // A tap on the title that is already selected does nothing; otherwise the animated
                // page change fires onPageSelected, which does the restyling.
                if (!tvMainHomeFollow.isSelected()) {
                    mViewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.tvMainHomeChat:
                if (!tvMainHomeChat.isSelected()) {
                    mViewPager.setCurrentItem(1, true);
                }
                break;
            case R.id.tvMainHomeLive:
                if (!tvMainHomeLive.isSelected()) {
                    mViewPager.setCurrentItem(2, true);
                }
                break;
        }
    }


    /**
     * The selected title gets 22sp and a visible indicator, and the other two drop to 18sp.
     * INVISIBLE rather than GONE keeps their indicators' space, so the titles do not shift.
     * selectChat and selectLive follow the same pattern.
     */
    private void selectFollow() {
        tvMainHomeFollow.setSelected(true);
        tvMainHomeChat.setSelected(false);
        tvMainHomeLive.setSelected(false);
        tvMainHomeFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvMainHomeChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMainHomeLive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMainHomeFollowIndicator.setVisibility(View.VISIBLE);
        tvMainHomeChatIndicator.setVisibility(View.INVISIBLE);
        tvMainHomeLiveIndicator.setVisibility(View.INVISIBLE);
    }

    private void selectChat() {
        tvMainHomeFollow.setSelected(false);
        tvMainHomeChat.setSelected(true);
        tvMainHomeLive.setSelected(false);
        tvMainHomeFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMainHomeChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvMainHomeLive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMainHomeFollowIndicator.setVisibility(View.INVISIBLE);
        tvMainHomeChatIndicator.setVisibility(View.VISIBLE);
        tvMainHomeLiveIndicator.setVisibility(View.INVISIBLE);
    }

    private void selectLive() {
        tvMainHomeFollow.setSelected(false);
        tvMainHomeChat.setSelected(false);
        tvMainHomeLive.setSelected(true);
        tvMainHomeFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMainHomeChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMainHomeLive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvMainHomeFollowIndicator.setVisibility(View.INVISIBLE);
        tvMainHomeChatIndicator.setVisibility(View.INVISIBLE);
        tvMainHomeLiveIndicator.setVisibility(View.VISIBLE);
    }
}
