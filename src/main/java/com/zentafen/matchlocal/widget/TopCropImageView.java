/*
 * Scales the drawable uniformly until it covers the padded view area and leaves it anchored at the
 * top-left, so any overflow is cut from the bottom or the right. cropToTop runs in setFrame before
 * the new frame is applied, when width and height are still the old ones, and again in onLayout
 * after layout, so the matrix follows size changes.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that scales its image to fill the view and shows the top of the cropped image.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        cropToTop();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        cropToTop();
        return super.setFrame(l, t, r, b);
    }

    private void cropToTop() {
        Drawable d = getDrawable();
        if (d == null)
            return;

        Matrix matrix = getImageMatrix();
        float scaleFactor;
        int dwidth, dheight, vheight, vwidth;
        vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        dwidth = d.getIntrinsicWidth();
        dheight = d.getIntrinsicHeight();
        // Cross-multiplied aspect comparison: a drawable relatively wider than the view is fitted
        // to the height, otherwise to the width. A 400 by 200 drawable in a 100 by 100 view gives
        // 40000 > 20000, scale 0.5, a 200 by 100 image cropped on the right.
        if (dwidth*vheight > vwidth*dheight) {
            scaleFactor = (float) vheight / (float)dheight;
        } else {
            scaleFactor = (float) vwidth / (float)dwidth;
        }

        // setScale replaces the whole matrix with a pure scale and no translation, which is what
        // pins the image at the top-left.
        matrix.setScale(scaleFactor, scaleFactor);
        setImageMatrix(matrix);
    }
}
