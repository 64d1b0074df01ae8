package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container, as its screens and layouts name it.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
