/*
 * Builds StateListDrawables for rounded buttons out of three GradientDrawables, one each for
 * pressed or selected, enabled, and disabled. The public methods choose fill and stroke colours
 * and a corner radius in dp; shape makes each layer and states puts them in order. Every call
 * builds new drawables.
 */
package com.zentafen.matchlocal.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.zentafen.android.matchmobile.R;

/**
 * Rounded button backgrounds of the onboarding pages, one look per view state: pressed or
 * selected, disabled, and the rest.
 */
public final class StateDrawables {

    /**
     * Corner radii are in dp and are turned into pixels for each shape through
     * DimensionUtils.dpToPx.
     */
    private static final float CORNER_RADIUS_DP = 24f;
    private static final float SMALL_CORNER_RADIUS_DP = 4f;

    private StateDrawables() {
    }

    /**
     * @param colorIds the fill of a pressed or selected view, of an enabled one, of a disabled one
     */
    public static StateListDrawable createStateDrawable(Context context, int[] colorIds) {
        // colorIds must hold at least three entries, in the order active, enabled, disabled; none
        // of these shapes has a stroke.
        return states(
                shape(context, colorIds[0], 0, CORNER_RADIUS_DP),
                shape(context, colorIds[1], 0, CORNER_RADIUS_DP),
                shape(context, colorIds[2], 0, CORNER_RADIUS_DP));
    }

    /** White outline on the page's colour; filled white while pressed or selected. */
    public static StateListDrawable createWhiteStateDrawable(Context context) {
        return outlined(context, CORNER_RADIUS_DP);
    }

    public static StateListDrawable createSmallWhiteStateDrawable(Context context) {
        return outlined(context, SMALL_CORNER_RADIUS_DP);
    }

    /**
     * Builds the same drawable as createWhiteStateDrawable.
     */
    public static StateListDrawable createOutlineStateDrawable(Context context) {
        return outlined(context, CORNER_RADIUS_DP);
    }

    /** Filled blue; white while pressed or selected. */
    public static StateListDrawable createBlueStateDrawable(Context context) {
        // White while pressed or selected, match blue while enabled, and 60% white while disabled.
        return createStateDrawable(context, new int[]{R.color.white, R.color.style_guide_match_blue,
                R.color.style_guide_white_60_percent});
    }

    /**
     * All three states keep a 1 dp outline: white over a white fill when active, white over
     * transparent when enabled, and 60% white over transparent when disabled.
     */
    private static StateListDrawable outlined(Context context, float radiusDp) {
        return states(
                shape(context, R.color.white, R.color.white, radiusDp),
                shape(context, android.R.color.transparent, R.color.white, radiusDp),
                shape(context, android.R.color.transparent, R.color.style_guide_white_60_percent, radiusDp));
    }

    private static StateListDrawable states(GradientDrawable active, GradientDrawable enabled,
                                            GradientDrawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        // Entries are matched first to last, so the disabled look wins even while the view is
        // pressed; the empty state set matches anything, so it must stay last.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        drawable.addState(new int[]{android.R.attr.state_pressed}, active);
        drawable.addState(new int[]{android.R.attr.state_selected}, active);
        drawable.addState(new int[]{}, enabled);
        return drawable;
    }

    private static GradientDrawable shape(Context context, int fillId, int strokeId, float radiusDp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DimensionUtils.dpToPx(radiusDp));
        shape.setColor(ContextCompat.getColor(context, fillId));
        // A stroke id of 0 means no outline.
        if (strokeId != 0) {
            shape.setStroke((int) DimensionUtils.dpToPx(1), ContextCompat.getColor(context, strokeId));
        }
        return shape;
    }
}
