package com.zentafen.matchlocal;

import com.zentafen.android.matchmobile.R;

/**
 * Resource ids the app's views look up by these names: the attribute sets of its custom views and
 * the view ids of its screens.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class StyleableAttrs {
        private StyleableAttrs() {
        }

        public static final int[] CircleTextView = R.styleable.CircleTextView;
        public static final int[] MeListItem = R.styleable.MeListItem;
        public static final int[] RangeBarView = R.styleable.RangeBarView;
        public static final int[] RippleBackground = R.styleable.RippleBackground;
        public static final int[] TooltipView = R.styleable.TooltipView;
    }
}
