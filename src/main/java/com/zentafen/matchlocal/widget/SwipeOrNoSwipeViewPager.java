/*
 * A ViewPager subclass that adds only its two constructors, so pagers built in code or inflated
 * from a layout behave exactly like the base class.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the tabbed edit screens.
 */
public class SwipeOrNoSwipeViewPager extends ViewPager {

    public SwipeOrNoSwipeViewPager(Context context) {
        super(context);
    }

    public SwipeOrNoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
