package com.zentafen.android.designlib.icons;

import com.zentafen.android.matchmobile.R;

/**
 * The icon drawn before a profile row, by the row's icon key.
 */
public final class IconResolver {

    private IconResolver() {
    }

    public static int resolve(int iconKey) {
        switch (iconKey) {
            case 1021:
                return R.drawable.ic_profile_row_age;
            default:
                return R.drawable.ic_profile_row;
        }
    }
}
