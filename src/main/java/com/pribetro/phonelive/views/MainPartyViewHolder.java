/*
 * Builds the voice party tab as a pager with one MainPartyChildViewHolder page per label. The
 * labels are a fixed first entry with id "0" followed by the labels in the app config, and each
 * label's name becomes an indicator title and its id becomes the page's voiceclassid. A page loads
 * when it is selected, the first page loads on the first loadData, and after a pause the current
 * page reloads when the screen resumes. Lifecycle listeners from every page are added to this
 * holder's own.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.adapter.ViewPagerAdapter;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.custom.MyViewPager;
import com.pribetro.phonelive.custom.ViewPagerIndicator;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.LifeCycleAdapter;
import com.pribetro.phonelive.interfaces.LifeCycleListener;
import com.pribetro.phonelive.voicelive.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice party tab, one page per label
 */
public class MainPartyViewHolder extends AbsMainViewHolder {

    /**
     * One entry per label, in the same order as mLabelName and the pager pages.
     */
    private AbsMainViewHolder[] mViewHolders;
    private MyViewPager mViewPager;
    private ViewPagerIndicator mIndicator;
    /**
     * Set by onPause and cleared by onResume, so a reload happens only on a resume that follows a
     * pause.
     */
    private boolean mPaused;
    private List<LabelBean> mLabelBean;
    private String[] mLabelName;

    public MainPartyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_party;
    }

    @Override
    public void init() {
        mIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);

        // The fixed first label is always at index 0, so page 0 shows the rooms for label id "0".
        LabelBean zero = new LabelBean();
        zero.setId("0");
        zero.setName("全部");
        mLabelBean = new ArrayList<>();
        mLabelBean.add(zero);

        // Missing config or labels leave only the fixed first label, giving a single page.
        ConfigBean configBean = AppConfig.getInstance().getConfig();
        if (configBean != null) {
            if (configBean.getLabelBeans() != null) {
                mLabelBean.addAll(configBean.getLabelBeans()) ;
            }
        }

        // Titles are built in the same order as mLabelBean, so tab i matches page i.
        mLabelName = new String[mLabelBean.size()];

        for (int i = 0; i < mLabelBean.size(); i++) {
            mLabelName[i] = mLabelBean.get(i).getName();
        }

        mIndicator.setTitles(mLabelName);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // The limit equals the page count, so every page stays created and its loaded data is kept
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(mLabelBean.size());
        mViewHolders = new AbsMainViewHolder[mLabelBean.size()];
        // Each page's parent is the pager, and its label id is set before any load reads it.
        for (int i = 0; i < mLabelBean.size(); i++) {
            mViewHolders[i] = new MainPartyChildViewHolder(mContext, mViewPager);
            ((MainPartyChildViewHolder) mViewHolders[i]).setVoiceclassid(mLabelBean.get(i).getId());
        }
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
                // Guards against a position outside the page array before loading that page.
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
        // Only the first call loads, and only page 0; other pages load when selected.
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
                // Reloads the page currently shown, using the pager's current item as the index.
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
                // Cancels pending requests under these three tags when the screen is destroyed.
                HttpUtil.cancel("getHot");
                HttpUtil.cancel("getFollow");
                HttpUtil.cancel("getHomeVideoList");
            }
        });
        // Reads mViewHolders, which init fills, so this must be called after init.
        for (AbsMainViewHolder holder : mViewHolders) {
            LifeCycleListener listener = holder.getLifeCycleListener();
            if (listener != null) {
                list.add(listener);
            }
        }
        return list;
    }
}
