/*
 * Text view that sets the typeface named match-regular, got from TypefaceCache, in each of its
 * constructors, so its text draws in that typeface whichever constructor inflation uses.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MatchIconTextView extends AppCompatTextView {

    public MatchIconTextView (final Context context) {
        super(context);
        applyIconTypeface();
    }

    public MatchIconTextView (final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyIconTypeface();
    }

    public MatchIconTextView (final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyIconTypeface();
    }

    private void applyIconTypeface() {
        final Typeface typeface = TypefaceCache.get(getContext(), "match-regular");
        setTypeface(typeface);
    }
}
