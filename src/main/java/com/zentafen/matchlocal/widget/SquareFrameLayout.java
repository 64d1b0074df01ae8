/*
 * Keeps the layout square: onMeasure takes the size from the incoming width spec, whatever its
 * mode, and measures the FrameLayout with that value as an exact width and an exact height, so a
 * 300 px width spec yields a 300 by 300 layout.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A simple FrameLayout that always remains square.
 */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int currentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // With a factor of 1 and integer division, adding 0.5 and truncating leaves newHeight
        // equal to currentWidth.
        final int widthFactor = 1;
        final int newHeight = (int) ((currentWidth / widthFactor) + 0.5);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(currentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY));
    }
}
