package com.zentafen.matchlocal.util;

/**
 * Reads the optional flags of server models, where a missing flag counts as false.
 */
public final class ProfileFilters {

    private ProfileFilters() {
    }

    public static boolean isTrue(Boolean flag) {
        return flag != null && flag;
    }
}
