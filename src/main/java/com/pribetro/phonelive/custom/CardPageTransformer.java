package com.pribetro.phonelive.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片式翻页：两侧页面缩小并向中间靠拢
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    private float mMinScale;
    private float mOffsetRatio;

    /**
     * @param minScale    两侧页面的缩放比例
     * @param offsetRatio 两侧页面向中间移动的距离 (页宽的比例)
     */
    public CardPageTransformer(float minScale, float offsetRatio) {
        mMinScale = minScale;
        mOffsetRatio = offsetRatio;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1, Math.abs(position));
        float scale = 1 - offset * (1 - mMinScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-Math.max(-1, Math.min(1, position)) * page.getWidth() * mOffsetRatio);
    }
}
