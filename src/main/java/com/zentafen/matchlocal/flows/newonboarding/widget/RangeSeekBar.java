/*
 * Draws a horizontal track with a circle for each thumb and lets the user drag the thumbs. On a
 * down event the nearest thumb becomes active. Each move maps x to a value linearly between left()
 * and right(), clamps it between the thumb's neighbours, and reports real changes to the listener.
 * The listener gets start, change and stop events for the active thumb, and activeThumb is -1
 * whenever no drag is in progress.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar with one or more thumbs on a scale from 0 to scaleRangeMax (layout attribute). The
 * height pages run it inverted: a thumb's value is scaleRangeMax less the offset from the lowest
 * height. The listener gets the thumb moved and its new value.
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve dp in pixels. It also sets the track's inset at both ends, the stroke width (a third
     * of it) and the measured height (three radii plus padding).
     */
    private final float thumbRadius;
    private int scaleRangeMax;
    private final List<Integer> thumbs = new ArrayList<>();
    /**
     * -1 means that no drag is in progress.
     */
    private int activeThumb = -1;
    private RangeSeekBarListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0);
        scaleRangeMax = values.getInt(R.styleable.RangeSeekBar_scaleRangeMax, 100);
        values.recycle();
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
        trackPaint.setStrokeWidth(thumbRadius / 3);
        thumbPaint.setColor(Color.rgb(0x00, 0x7A, 0xCC));
        // A single thumb at 0 until setDefaultThumbsValue replaces it.
        thumbs.add(0);
    }

    public void setOnRangeSeekBarChangeListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    public int getScaleRangeMax() {
        return scaleRangeMax;
    }

    /** Puts one thumb at each value, in order. */
    public void setDefaultThumbsValue(List<Integer> values) {
        thumbs.clear();
        for (Integer value : values) {
            // Values are clamped to the scale. With scaleRangeMax 100, 130 becomes 100 and -5
            // becomes 0.
            thumbs.add(Math.max(0, Math.min(scaleRangeMax, value)));
        }
        invalidate();
    }

    /** Feet and inches as 5' 7". */
    public String formatHeight(Pair<Integer, Integer> feetAndInches) {
        return feetAndInches.first + "' " + feetAndInches.second + "\"";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, right(), y, trackPaint);
        for (int value : thumbs) {
            canvas.drawCircle(xOf(value), y, thumbRadius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no thumbs the event is not consumed, so the parent gets the touch.
        if (!isEnabled() || thumbs.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the lower index because the test is strict. Two thumbs on the same
                // value therefore always pick the lower one, and its upper neighbour limits it to
                // moving down.
                activeThumb = nearestThumb(event.getX());
                // Stops a scrolling parent from taking the drag over after it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, activeThumb, thumbs.get(activeThumb));
                }
                moveActiveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveActiveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no prior down here leaves activeThumb at -1, and nothing is
                // reported.
                if (activeThumb >= 0) {
                    moveActiveThumb(event.getX());
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, activeThumb, thumbs.get(activeThumb));
                    }
                }
                activeThumb = -1;
                return true;
            default:
                return false;
        }
    }

    private void moveActiveThumb(float x) {
        if (activeThumb < 0) {
            return;
        }
        int value = valueAt(x);
        // A thumb does not pass its neighbours
        if (activeThumb > 0) {
            value = Math.max(value, thumbs.get(activeThumb - 1));
        }
        if (activeThumb < thumbs.size() - 1) {
            value = Math.min(value, thumbs.get(activeThumb + 1));
        }
        // The listener hears only real changes; a drag that stays on the same value is silent.
        if (value != thumbs.get(activeThumb)) {
            thumbs.set(activeThumb, value);
            invalidate();
            if (listener != null) {
                listener.onValuesChanged(this, activeThumb, value);
            }
        }
    }

    private int nearestThumb(float x) {
        int nearest = 0;
        for (int i = 1; i < thumbs.size(); i++) {
            if (Math.abs(xOf(thumbs.get(i)) - x) < Math.abs(xOf(thumbs.get(nearest)) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    private int valueAt(float x) {
        float width = right() - left();
        // Before layout the width can be zero or negative. Every x then maps to value 0.
        float fraction = width <= 0 ? 0 : (x - left()) / width;
        // Example: left 36, right 336, x 186 gives fraction 0.5. With scaleRangeMax 100 that
        // rounds to 50. An x outside the track is clamped to 0 or 100.
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * scaleRangeMax);
    }

    private float xOf(int value) {
        // Math.max(1, …) avoids dividing by zero when scaleRangeMax is 0.
        return left() + (right() - left()) * value / (float) Math.max(1, scaleRangeMax);
    }

    private float left() {
        // The track is inset by the radius so that a thumb at either end is drawn whole.
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }
}
