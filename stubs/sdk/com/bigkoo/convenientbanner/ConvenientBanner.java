// A small replacement of the banner library, written for this project.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Banner: a ViewPager of pages made by Holders, dots under it showing the current page, automatic turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    // the dots are always centred, the only alignment the app asks for
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    private List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorIds;
    private long mTurningTime;
    // a turn posted while the banner is off the window waits until it is back
    private Runnable mTurnRunnable = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotsLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mDotsLayout, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setPages(final CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * @param ids {unchecked, checked} drawables of the dots
     */
    public void setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mDotsLayout.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 10);
            mDotsLayout.addView(dot);
        }
        updateDots(mViewPager.getCurrentItem());
    }

    /**
     * The align argument is ignored in this stub, unlike the library, which places the dots left,
     * right or centred by it.
     */
    public void setPageIndicatorAlign(PageIndicatorAlign align) {
    }

    public void startTurning(long turningTime) {
        mTurningTime = turningTime;
        removeCallbacks(mTurnRunnable);
        postDelayed(mTurnRunnable, turningTime);
    }

    // pages can always be turned by hand
    public void setManualPageable(boolean manualPageable) {
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            ((ImageView) mDotsLayout.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
        }
    }
}
