/*
 * Styles a button with a new rounded GradientDrawable background, filled with the given colour,
 * and with the style guide's white text when the view is a TextView or a subclass;
 * applyPrimaryStyle passes the style-guide blue.
 */
package com.zentafen.matchlocal.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.zentafen.android.matchmobile.R;

/**
 * Gives buttons the style guide's look: a filled, rounded background with white text.
 */
public final class ButtonStyler {

    private static final float CORNER_RADIUS_DP = 24f;

    private ButtonStyler() {
    }

    public static void applyPrimaryStyle(View button) {
        applyStyleWithColor(button, R.color.style_guide_match_blue);
    }

    public static void applyStyleWithColor(View button, @ColorRes int colorRes) {
        Context context = button.getContext();
        // A new drawable on each call, so views styled alike never share one mutable background.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // 24 dp becomes 48 px at density 2.0, rounded by DimensionUtils.dpToPx.
        background.setCornerRadius(DimensionUtils.dpToPx(CORNER_RADIUS_DP));
        background.setColor(ContextCompat.getColor(context, colorRes));
        button.setBackground(background);
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(ContextCompat.getColor(context, R.color.style_guide_white));
        }
    }
}
