/*
 * Stand-in for the Banner library (com.youth.banner), which no registry serves here.
 * Transformer: the page animations that Banner.setBannerAnimation accepts, as page transformer
 * classes (only the one the app names).
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.ZoomOutSlideTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;
}
