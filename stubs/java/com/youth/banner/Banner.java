/*
 * Stand-in for the Banner library (com.youth.banner), which no registry serves here.
 * Banner: an image carousel. An inner ViewPager shows one page per image, each filled through
 * the ImageLoader; while auto-play is on and there is more than one image a timer turns to the
 * next page (wrapping round to the first) every delay time. Style 1 draws a row of dots at the
 * bottom that follows the page, placed by the indicator gravity.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images as ViewPager pages with a dot row, and a main-looper Handler moves the pages
 * along for auto-play; the builder setters take effect only at start().
 */
public class Banner extends FrameLayout {

    /** setBannerStyle value for the dot row (0 shows no indicator). */
    private static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity values: left, center, right. */
    private static final int LEFT = 5;
    private static final int CENTER = 6;
    private static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Object> images = new ArrayList<Object>();
    private ImageLoader imageLoader;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private boolean playing = false;

    /**
     * In this stub a touch on the banner does not pause the timer, unlike the library's Banner,
     * which stops auto-play when a finger goes down and starts it again when the finger lifts or
     * the touch is cancelled.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (!playing || !isAutoPlay || count <= 1) {
                playing = false;
                return;
            }
            // Here the step from the last page to the first scrolls back across every page, unlike
            // the library, which adds a copy of an image at each end of the pages and jumps
            // between them without animation, so the turn always looks like a forward step.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(task, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        this.indicatorGravity = type;
        return this;
    }

    /**
     * Builds the pages and the indicator from what was set, then starts auto-play.
     */
    public Banner start() {
        stopAutoPlay();
        viewPager.setAdapter(new BannerPagerAdapter(new ArrayList<Object>(images)));
        buildIndicator();
        selectIndicator(viewPager.getCurrentItem());
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        if (images.size() > 1) {
            playing = true;
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(task);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        if (bannerStyle != CIRCLE_INDICATOR || images.size() <= 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        switch (indicatorGravity) {
            case LEFT:
                indicatorLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case RIGHT:
                indicatorLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                indicatorLayout.setGravity(Gravity.CENTER);
                break;
        }
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        indicatorLayout.setPadding(margin * 3, margin * 3, margin * 3, margin * 3);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            indicatorLayout.addView(dot, lp);
        }
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) indicatorLayout.getChildAt(i).getBackground();
            // The dots here are fixed ovals, white when selected and half-transparent white
            // otherwise, unlike the library, which draws them from selected and unselected
            // indicator drawables that XML attributes can set.
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayTime);
        }
    }

    /** One ImageView page per image, filled through the loader. */
    private class BannerPagerAdapter extends PagerAdapter {
        private final List<Object> items;

        BannerPagerAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            if (imageLoader != null) {
                imageView = imageLoader.createImageView(getContext());
            } else {
                imageView = new ImageView(getContext());
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), items.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
