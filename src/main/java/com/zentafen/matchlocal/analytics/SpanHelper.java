/*
 * Wraps a string in a SpannableStringBuilder with one bold StyleSpan over all of it. Text inserted
 * at the start takes the bold; text appended at the end does not.
 */
package com.zentafen.matchlocal.analytics;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public class SpanHelper {

    public static SpannableStringBuilder boldText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
