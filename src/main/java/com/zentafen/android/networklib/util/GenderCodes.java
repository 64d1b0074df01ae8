/*
 * Maps gender text to the server's numeric codes, matching either the full word or its first
 * letter without regard to case.
 */
package com.zentafen.android.networklib.util;

/**
 * The server's gender codes: 1 male, 2 female, 0 for none given.
 */
public final class GenderCodes {
    public static final int NONE = 0;
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    private GenderCodes() {
    }

    /**
     * Null, empty or unmatched text gives NONE; for example "f" gives 2 and "Other" gives 0.
     */
    public static int toCode(String gender) {
        if ("Male".equalsIgnoreCase(gender) || "M".equalsIgnoreCase(gender)) {
            return MALE;
        }
        if ("Female".equalsIgnoreCase(gender) || "F".equalsIgnoreCase(gender)) {
            return FEMALE;
        }
        return NONE;
    }
}
