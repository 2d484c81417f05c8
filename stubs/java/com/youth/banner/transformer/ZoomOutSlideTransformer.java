/*
 * Stand-in for the Banner library (com.youth.banner), which no registry serves here.
 * ZoomOutSlideTransformer: while a page slides out it shrinks and fades, the page coming in grows
 * back to full size.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            page.setAlpha(0f);
            return;
        }
        int width = page.getWidth();
        int height = page.getHeight();
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vMargin = height * (1 - scale) / 2;
        float hMargin = width * (1 - scale) / 2;
        // Keep the shrinking page next to its neighbour instead of leaving a gap.
        if (position < 0) {
            page.setTranslationX(hMargin - vMargin / 2);
        } else {
            page.setTranslationX(-hMargin + vMargin / 2);
        }
        page.setPivotY(0.5f * height);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
