package com.zentafen.android.designlib.icons;

import com.zentafen.android.matchmobile.R;

/**
 * The background behind the icon of a highlighted profile row.
 */
public final class ShapeResolver {

    private ShapeResolver() {
    }

    public static int resolve() {
        return R.drawable.profile_row_highlight;
    }
}
