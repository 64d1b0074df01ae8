package com.zentafen.android.networklib.display;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Marks text the viewer shares with the member: the whole text turns bold.
 */
public final class Highlighter {

    private Highlighter() {
    }

    public static void applyHighlight(SpannableStringBuilder text) {
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
