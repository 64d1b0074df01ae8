package com.zentafen.matchlocal.util;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * Text colours of the onboarding buttons: one while pressed or selected, one otherwise (see
 * StateDrawables for the backgrounds they sit on).
 */
public final class ColorStateFactory {

    private ColorStateFactory() {
    }

    public static ColorStateList createTextColors(Context context, int activeColorId, int colorId) {
        int active = ContextCompat.getColor(context, activeColorId);
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{active, active, ContextCompat.getColor(context, colorId)});
    }

    /** The same: the selected state takes the active colour too. */
    public static ColorStateList createTextColorsWithSelection(Context context, int activeColorId, int colorId) {
        return createTextColors(context, activeColorId, colorId);
    }
}
