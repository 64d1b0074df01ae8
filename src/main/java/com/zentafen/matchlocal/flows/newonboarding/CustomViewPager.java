/*
 * ViewPager whose swiping can be turned off, for example so a flow can only move between pages in
 * code. When disabled, both touch handlers return false and ignore the gesture.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Read on every touch event, so a change takes effect with the next gesture.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false leaves the gesture with the child views instead of letting the pager
        // capture a swipe.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }

        // Returning false means the pager does not consume the touch, so no drag starts.
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
