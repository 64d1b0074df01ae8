/*
 * Draws expanding ring ripples. initAttributes reads colour, duration and count from XML and adds
 * one RippleCircle child per ripple, giving each a ValueAnimator that grows its radius from
 * minRadius to maxRadius, staggered by startDelay. All animators sit in one AnimatorSet, which
 * startAnimation and stopAnimation drive along with the running flag. Only the constructors taking
 * attributes, outside edit mode, build the ripples and the animator set that startAnimation needs.
 */
package com.zentafen.matchlocal.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.ResourceIds;
import com.zentafen.matchlocal.util.DimensionUtils;

import java.util.ArrayList;

public class RippleAnimation extends RelativeLayout
{
    private Paint paint;
    private int rippleColor;
    private int duration;
    private int startDelay;
    private int rippleCount;
    private int minRadius;
    private int maxRadius;
    private int radiusStep;
    private ArrayList<RippleCircle> ripples;
    private ArrayList<Animator> animators;
    private AnimatorSet animatorSet;
    private boolean running = false;

    public RippleAnimation(Context context)
    {
        super(context);
        ripples = new ArrayList<>();
    }

    public RippleAnimation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ripples = new ArrayList<>();
        initAttributes(context, attrs);
    }

    public RippleAnimation(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        ripples = new ArrayList<>();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        // In the layout editor no attributes are read and no ripples or animators are built.
        if (this.isInEditMode()) return;

        if(attrs == null)
        {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.RippleBackground);
        rippleColor = a.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.rippleColor));
        duration = a.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        rippleCount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, 3);
        a.recycle();
        // Spreads start times evenly over the duration: with the defaults of 3000 ms and 3 ripples
        // the delay is 750 ms, so ripples start at 0, 750 and 1500 ms.
        startDelay = duration / (rippleCount + 1);
        // The inner radius is half the icon dimension, less the DimensionUtils.toPixelOffset(10)
        // value.
        minRadius = (int) getResources().getDimension(R.dimen.mc_animation_icon_size) / 2 - DimensionUtils.toPixelOffset(10);
        maxRadius = (int) getResources().getDimension(R.dimen.mc_animation_ripple_size) / 2;

        // setRadius divides by this integer step, so maxRadius must exceed minRadius by at least
        // 10 pixels for it to be nonzero; with 100 and 40 it is 6.
        radiusStep = (maxRadius - minRadius) / 10;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);

        // One params object is shared by every ripple, so each fills this layout and is centred in
        // it.
        LayoutParams rippleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators = new ArrayList<>();

        // Ripple i waits startDelay * i, then grows over the full duration; its listener resets it
        // on repeat and hides it at the end.
        for (int i = 0; i < rippleCount; i++)
        {
            final RippleCircle rippleView = new RippleCircle(getContext());
            addView(rippleView, rippleParams);
            ripples.add(rippleView);
            final ValueAnimator scaleAnimator = ValueAnimator.ofInt(minRadius, maxRadius);
            scaleAnimator.setStartDelay(startDelay * i);
            scaleAnimator.setDuration(duration);
            scaleAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator arg0)
                {

                }

                @Override
                public void onAnimationRepeat(Animator arg0)
                {
                    rippleView.reset();
                }

                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    rippleView.hide();
                }

                @Override
                public void onAnimationCancel(Animator arg0)
                {

                }
            });
            scaleAnimator.addUpdateListener(animation -> updateRipple(rippleView, animation));
            animators.add(scaleAnimator);
        }
        // playTogether starts every animator at once; the stagger comes only from each animator's
        // own start delay.
        animatorSet.playTogether(animators);
    }

    /**
     * Passes the animator's current int value to the ripple as its radius; setRadius then
     * recomputes the stroke and redraws.
     */
    private static void updateRipple(RippleCircle rippleView, ValueAnimator animation)
    {
        final int temp = (int) animation.getAnimatedValue();
        rippleView.setRadius(temp);
    }

    /**
     * Calling stopAnimation first means a call while running ends the set and restarts every
     * ripple from minRadius with the reset stroke.
     */
    public void startAnimation()
    {
        stopAnimation();
        if (!isRunning())
        {
            for (RippleCircle v : ripples)
            {
                v.reset();
                v.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stopAnimation()
    {
        if (isRunning())
        {
            // end() rather than cancel() lets each animator's onAnimationEnd run, which hides its
            // ripple.
            animatorSet.end();
            running = false;
        }
    }

    public boolean isRunning()
    {
        return this.running;
    }

    public int getDurationInMs()
    {
        return duration;
    }

    /**
     * A child filling the layout that strokes one circle centred in its bounds, using rippleColor,
     * minRadius, maxRadius and radiusStep of the enclosing RippleAnimation.
     */
    private class RippleCircle extends View
    {

        /**
         * Stroke width a ripple restarts with after reset.
         */
        private final int resetStrokeWidth = DimensionUtils.toPixelSize(8);
        private float strokeWidth = 0.01f;
        private int radius;
        private Paint paint;

        public RippleCircle(Context context)
        {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(rippleColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            radius = minRadius;
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }

        /**
         * With maxRadius 100 and radiusStep 6, radius 40 gives (100 - 40) / 6 = 10 and radius 100
         * gives 0; the integer division truncates before the result is stored as a float.
         */
        public void setRadius(int radius)
        {
            // The stroke gets thinner as the ripple grows towards maxRadius
            strokeWidth = (maxRadius -radius) / radiusStep;
            paint.setStrokeWidth(strokeWidth);
            this.radius = radius;
            invalidate();
        }

        /**
         * Restores the starting state before a ripple grows again: thick stroke, inner radius,
         * visible.
         */
        public void reset()
        {
            this.strokeWidth = resetStrokeWidth;
            paint.setStrokeWidth(strokeWidth);
            this.radius = minRadius;
            this.setVisibility(VISIBLE);
            invalidate();
        }

        public void hide()
        {
            this.setVisibility(View.INVISIBLE);
        }
    }
}
