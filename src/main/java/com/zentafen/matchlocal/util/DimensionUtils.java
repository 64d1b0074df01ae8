package com.zentafen.matchlocal.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts between dp and pixels with the display density of the device.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * density());
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int pxToDp(int px) {
        return Math.round(px / density());
    }

    /**
     * As a dimension size: rounded, and at least one pixel for a value that is not zero.
     */
    public static int toPixelSize(float dp) {
        return TypedValue.complexToDimensionPixelSize(TypedValue.createComplexDimension(dp, TypedValue.COMPLEX_UNIT_DIP),
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * As an offset: the pixel value truncated.
     */
    public static int toPixelOffset(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
