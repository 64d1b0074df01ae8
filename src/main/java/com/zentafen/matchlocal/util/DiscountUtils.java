package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.cache.AbTestFlags;

/**
 * Whether a subscription discount is on offer to the member.
 */
public final class DiscountUtils {

    private DiscountUtils() {
    }

    public static boolean isDiscountActive() {
        return AbTestFlags.isDiscountDialogEnabled();
    }
}
