package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.discount.DiscountHandler;

/**
 * Whether a subscription discount is on offer to the member.
 */
public final class DiscountUtils {

    private DiscountUtils() {
    }

    public static boolean isDiscountActive() {
        return AbTestFlags.isDiscountDialogEnabled();
    }

    /** Whether the member holds a discount promo (its percentage is DiscountHandler.getDiscountPercent). */
    public static boolean isDiscountEligible() {
        return DiscountHandler.isDiscountPromoActive();
    }
}
