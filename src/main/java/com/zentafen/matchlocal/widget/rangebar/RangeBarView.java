/*
 * Draws a horizontal track with two thumbs over an integer scale from minValue to maxValue, which
 * is read from layout attributes when the view is built. onSizeChanged works out how many pixels
 * one step spans and places the thumbs; touch events pick a thumb, snap it to a step and recompute
 * both values from the thumb positions. When either value changes, the listener gets the ordered
 * pair. The activeThumb field is shared by touch handling, moveThumb and onDraw to enlarge the
 * dragged thumb and draw its halo. setRange places the thumbs directly and does not notify the
 * listener.
 */
package com.zentafen.matchlocal.widget.rangebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.ResourceIds;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.DimensionUtils;

/**
 * Custom view that works like a SeekBar, but has two thumbs. As you move the left and right thumbs, the indices of the two are reported to a listener.
 */
public class RangeBarView extends View {
    /**
     * Radius of an idle thumb, and also the inset of each track end from the padding, so a thumb's
     * centre can sit exactly on a track end.
     */
    private static final int THUMB_RADIUS = DimensionUtils.dpToPx(6);
    private static final int ACTIVE_THUMB_RADIUS = DimensionUtils.dpToPx(8);
    private static final int STROKE_WIDTH = DimensionUtils.dpToPx(2);

    private Paint trackPaint = new Paint();
    private Paint rangePaint = new Paint();
    private Paint thumbHaloPaint = new Paint();

    private RangeChangeListener rangeChangeListener;

    /**
     * Both start at -1, so the first handled touch reports the range even when nothing moved,
     * unless a value itself is -1.
     */
    private int previousLowValue = -1;
    private int previousHighValue = -1;

    private PointF leftThumb = new PointF();
    private PointF rightThumb = new PointF();
    private PointF trackStart = new PointF();
    private PointF trackEnd = new PointF();
    private int currentLeftRadius = THUMB_RADIUS;
    private int currentRightRadius = THUMB_RADIUS;

    private int minValue;
    private int maxValue;
    private int lowValue;
    private int highValue;
    /**
     * 0 means the left thumb is being dragged, 1 the right thumb, and 2 neither; the view starts
     * with neither.
     */
    private int activeThumb = 2;
    /**
     * Stays zero until onSizeChanged runs, so indexToX returns the left inset for every index
     * before layout.
     */
    private float pixelsPerStep;

    public interface RangeChangeListener {
        public void onRangeChanged(int low, int high);
    }

    public RangeBarView(Context context) {
        this(context,null);
    }

    public RangeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attributes the scale runs from 1 to 100, and the thumbs start at the two ends.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.RangeBarView);
        minValue = array.getInt(R.styleable.RangeBarView_minValue, 1);
        maxValue = array.getInt(R.styleable.RangeBarView_maxValue, 100);
        lowValue = array.getInt(R.styleable.RangeBarView_lowValue, minValue);
        highValue = array.getInt(R.styleable.RangeBarView_highValue, maxValue);

        int trackColor = array.getColor(R.styleable.RangeBarView_backgroundTrackColor, Color.LTGRAY);
        int rangeColor = array.getColor(R.styleable.RangeBarView_rangeColor, ContextCompat.getColor(getContext(), R.color.style_guide_blue));
        array.recycle();

        trackPaint = getNewPaint();
        trackPaint.setColor(trackColor);

        rangePaint = getNewPaint();
        rangePaint.setColor(rangeColor);

        thumbHaloPaint = getNewPaint();
        thumbHaloPaint.setColor(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_10_percent));
    }

    public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
        this.rangeChangeListener = rangeChangeListener;
    }

    private Paint getNewPaint() {
        Paint paint = new Paint();
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setDither(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        return paint;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent event) {
        // A disabled view hands the event to the base class, so the thumbs and values stay as they
        // are.
        if (!isEnabled()) return super.onTouchEvent(event);
        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the right thumb, so when both thumbs overlap, a press always picks up
                // the right one.
                if (Math.abs(leftThumb.x - x) < Math.abs(rightThumb.x - x)) {
                    activeThumb = 0;
                } else {
                    activeThumb = 1;
                }
                moveThumb(x);
                break;

            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                break;

            // activeThumb is reset before moveThumb, so the release only shrinks both thumbs back;
            // no thumb follows the release position.
            case MotionEvent.ACTION_UP:
                activeThumb = 2;
                moveThumb(x);
                break;

            default:
                return super.onTouchEvent(event);
        }

        // The thumbs can cross while dragging, so low may exceed high; min and max hand the
        // listener an ordered pair.
        if (lowValue != previousLowValue || highValue != previousHighValue) {
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeChanged(Math.min(lowValue, highValue), Math.max(lowValue, highValue));
            }
        }

        previousLowValue = lowValue;
        previousHighValue = highValue;

        invalidate();

        return true;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Compute the number of pixels between values
        pixelsPerStep = (float)(w - getPaddingLeft() - getPaddingRight() - 2 * THUMB_RADIUS) / (maxValue - minValue);

        trackStart.x = THUMB_RADIUS + getPaddingLeft();
        trackEnd.x = w-THUMB_RADIUS - getPaddingRight();

        // The track and thumbs are centred vertically and never move vertically after this.
        leftThumb.y = trackStart.y = trackEnd.y = rightThumb.y = (float) h / 2;
        // Thumbs are placed again from the stored values, which corrects any positions set by
        // setRange before layout.
        leftThumb.x = indexToX(lowValue);
        rightThumb.x = indexToX(highValue);

        invalidate();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the suggested minimum plus padding.
        int dw = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int dh = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        int w = measureDimension(dw, widthMeasureSpec);
        int h = measureDimension(dh, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    private int measureDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // In UNSPECIFIED mode the wanted size is kept as it is.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        // Only logs a warning; the smaller size is still used.
        if (result < size) {
            AppLogger.log("RangeBarView", "The view is too small");
        }

        return result;
    }

    private void moveThumb(float x) {
        int value = xToIndex(x);

        // The value is clamped before snapping, so a drag past either end pins the thumb to
        // minValue or maxValue.
        if (value < minValue) {
            value = minValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }

        if (activeThumb==0) {
            currentLeftRadius = ACTIVE_THUMB_RADIUS;
            currentRightRadius = THUMB_RADIUS;
            // The thumb's x is set from the snapped index, not from the raw touch x, so thumbs
            // move in whole steps.
            leftThumb.x = indexToX(value);
        } else if (activeThumb == 1) {
            currentLeftRadius = THUMB_RADIUS;
            currentRightRadius = ACTIVE_THUMB_RADIUS;
            rightThumb.x = indexToX(value);
        } else {
            currentLeftRadius = currentRightRadius = THUMB_RADIUS;
        }

        // Both values are read back from the thumb positions, so the value of the thumb that was
        // not touched stays the same.
        lowValue = xToIndex(leftThumb.x);

        highValue = xToIndex(rightThumb.x);

        invalidate();
    }

    /**
     * Converts pixel value to scale index.
     */
    private int xToIndex(float x) {
        // Example: with 2 px per step, x five pixels past the left inset gives Math.round(2.5) =
        // 3, so the index is minValue + 3.
        return minValue + Math.round((x - THUMB_RADIUS- getPaddingLeft()) / pixelsPerStep);
    }

    /**
     * Converts scale index to pixel value.
     */
    private float indexToX(int index) {
        // This is the inverse of xToIndex: index minValue maps to the left inset, and each further
        // step adds pixelsPerStep.
        return THUMB_RADIUS + getPaddingLeft() + (index - minValue) * pixelsPerStep;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keep the parent from intercepting touch events while this view is being touched
        if (getParent() != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The full track is drawn first, then the selected stretch between the thumbs on top of
        // it, whatever their order.
        canvas.drawLine(trackStart.x, trackStart.y, trackEnd.x, trackEnd.y, trackPaint);
        canvas.drawLine(leftThumb.x, leftThumb.y, rightThumb.x, rightThumb.y, rangePaint);

        // Draw all circles (halo & thumbs)
        if (activeThumb == 0) {
            // The halo is 1.75 times the active radius and is drawn before the thumbs, so the
            // thumb covers its centre.
            canvas.drawCircle(leftThumb.x, leftThumb.y, currentLeftRadius * 1.75f, thumbHaloPaint);
        } else if (activeThumb == 1) {
            canvas.drawCircle(rightThumb.x, rightThumb.y, currentRightRadius * 1.75f, thumbHaloPaint);
        }

        canvas.drawCircle(leftThumb.x, leftThumb.y, currentLeftRadius, rangePaint);
        canvas.drawCircle(rightThumb.x, rightThumb.y, currentRightRadius, rangePaint);
    }

    /**
     * @param low Index of left value
     * @param high Index of right value
     */
    public void setRange(int low, int high) {
        // The values are not clamped to the scale, previous values are not updated, and no
        // listener is called; the next handled touch compares against the last touch values.
        lowValue = low;
        highValue = high;
        leftThumb.x = indexToX(lowValue);
        rightThumb.x = indexToX(highValue);
        currentLeftRadius = currentRightRadius = THUMB_RADIUS;
        activeThumb = 2;
        invalidate();
    }
}
