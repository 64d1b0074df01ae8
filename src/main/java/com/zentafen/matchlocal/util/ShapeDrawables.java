package com.zentafen.matchlocal.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.zentafen.android.matchmobile.R;

/**
 * Filled rectangles with rounded corners, as the boost dialogs' cards and footers use: written from
 * those callers (a colour resource and a corner-radius dimension resource); the onboarding photo
 * page's upload button takes the default corner radius.
 */
public final class ShapeDrawables {

    private ShapeDrawables() {
    }

    /** All four corners rounded. */
    public static Drawable createRoundedDrawable(Context context, @ColorRes int colorRes, @DimenRes int radiusRes) {
        float radius = context.getResources().getDimension(radiusRes);
        return create(context, colorRes, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** All four corners rounded by the default radius. */
    public static GradientDrawable createDefaultRoundedDrawable(Context context, @ColorRes int colorRes) {
        return (GradientDrawable) createRoundedDrawable(context, colorRes, R.dimen.shape_default_corner_radius);
    }

    /** Only the two top corners rounded. */
    public static Drawable createTopRoundedDrawable(Context context, @ColorRes int colorRes, @DimenRes int radiusRes) {
        float radius = context.getResources().getDimension(radiusRes);
        return create(context, colorRes, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
    }

    private static Drawable create(Context context, @ColorRes int colorRes, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
