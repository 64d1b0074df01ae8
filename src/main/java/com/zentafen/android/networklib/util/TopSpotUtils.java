package com.zentafen.android.networklib.util;

import com.zentafen.matchlocal.cache.AbTestFlags;

/**
 * Whether Top Spot (Boost) is offered to this member at all.
 */
public final class TopSpotUtils {

    private TopSpotUtils() {
    }

    public static boolean isTopSpotDisabled() {
        return !AbTestFlags.isTopSpotRevenueEnabled();
    }
}
