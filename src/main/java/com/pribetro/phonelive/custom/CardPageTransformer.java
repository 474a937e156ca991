/*
 * Scales and shifts pages as they move away from the centre, so the neighbouring pages show as
 * smaller cards pulled in toward the middle page.
 */
package com.pribetro.phonelive.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片式翻页：两侧页面缩小到minScale，并向中间移动页宽的offsetRatio
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    private float mMinScale;
    private float mOffsetRatio;

    public CardPageTransformer(float minScale, float offsetRatio) {
        mMinScale = minScale;
        mOffsetRatio = offsetRatio;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages beyond one width away are treated as at ±1, so their scale and shift stay fixed.
        float offset = Math.max(-1, Math.min(1, position));
        // Example with minScale 0.8 and offsetRatio 0.1: position 0 gives scale 1, position 0.5
        // gives 0.9, and position 1 gives 0.8 with translationX of -0.1 × width.
        float scale = 1 - Math.abs(offset) * (1 - mMinScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-offset * page.getWidth() * mOffsetRatio);
    }
}
