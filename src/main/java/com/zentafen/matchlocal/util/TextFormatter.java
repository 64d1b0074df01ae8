package com.zentafen.matchlocal.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * A label set in bold, to which a plain value can be appended.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static SpannableStringBuilder format(String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
