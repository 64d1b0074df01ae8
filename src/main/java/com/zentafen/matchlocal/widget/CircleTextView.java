/*
 * Text view drawn on a circle: measuring makes it a square of its larger side, and drawing paints
 * a ring and a filled disc behind the text. Fill color, stroke color and stroke width come from
 * XML attributes, falling back to a transparent fill, a success-green stroke and 1 px.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.ResourceIds;

public class CircleTextView extends AppCompatTextView {
    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int radius;
    private final Resources resources;

    private int strokeWidth;
    private int fillColor;
    private int strokeColor;

    public CircleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        // The TypedArray is recycled before initPaints, so every attribute is read into fields
        // first.
        final TypedArray styledAttr = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.CircleTextView);
        // attribute indices: 0 fill color, 1 stroke color, 2 stroke width
        strokeWidth = styledAttr.getDimensionPixelSize(R.styleable.CircleTextView_circleStrokeWidth, 1);

        fillColor = styledAttr.getColor(R.styleable.CircleTextView_circleFillColor, getColorCompat(R.color.transparent));
        strokeColor = styledAttr.getColor(R.styleable.CircleTextView_circleStrokeColor, getColorCompat(R.color.style_guide_success_green));
        styledAttr.recycle();
        // Paints are set once here; no setters exist, so the colors and width stay fixed after
        // construction.
        initPaints();
    }

    private void initPaints() {
        fillPaint.setColor(fillColor);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Inset by half the stroke so the ring's outer edge meets the view edge: radius 50 with
        // stroke 4 draws at 48, covering 46 to 50. The fill drawn next at the same radius covers
        // the ring's inner half unless it is transparent.
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2, strokePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2, fillPaint);
        // Drawn last so the text sits on top of both circles.
        super.draw(canvas);
    }

    private int getColorCompat(final int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the two-argument getColor with no theme on API 23 and up, and the one-argument
            // form before that.
            return resources.getColor(id, null);
        } else {
            return resources.getColor(id);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // 80 wide by 40 high becomes 80 by 80 with radius 40; draw relies on the radius set here.
        width = height > width ? height : width;
        radius = width / 2;
        setMeasuredDimension(width, width);
    }
}
