package com.zentafen.matchlocal.flows.dailymatches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;

import java.lang.reflect.Field;

/**
 * A custom ViewPager that shows profile cards as a stack; pages only change programmatically.
 */

public class DailyMatchesViewPager extends ViewPager {

    public DailyMatchesViewPager(Context context) {
        this(context, null);
    }

    public DailyMatchesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        modifyScrollSpeed();
        setPageTransformer(false, new CardPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private final class CardPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position <= -1) { // [-Infinity,-1]
                // This page is way off-screen to the left.
                page.setAlpha(0);
                return;
            } else if (position < 0) { // (-1,0)
                // This page is moving out to the left.
                page.setAlpha(0.55f - Math.abs(position / 2));
                page.setTranslationX(pageWidth * -position);
            } else if (position <= 1) { // [0,1]
                // This page is approaching from the right into view.
                page.setAlpha(1);
                page.setTranslationX(pageWidth * -position);
                page.setTranslationY(pageHeight * position);
            } else  {// (1, Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
                return;
            }

            FloatingActionButton fabLike = (FloatingActionButton)page.findViewById(R.id.fabLike);
            FloatingActionButton fabDislike = (FloatingActionButton)page.findViewById(R.id.fabDisLike);
            if(position == 0.0f) {
                fabDislike.show();
                fabLike.show();
            } else {
                fabDislike.hide();
                fabLike.hide();
            }
        }
    }

    /**
     * Replaces the ViewPager's scroller so page changes use a fixed duration.
     */
    private void modifyScrollSpeed() {
        try {
            Class<?> viewpager = this.getClass().getSuperclass();
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new DailyMatchesViewPager.SlowScroller(getContext(), new DecelerateInterpolator()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SlowScroller extends Scroller {

        private SlowScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        // Change the duration in milliseconds here.
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 400);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 400);
        }
    }

    // Swipes are disabled; touch events are neither intercepted nor handled.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
