package com.zentafen.matchlocal.analytics;

/**
 * Unit conversions for profile values.
 */
public final class ConversionHelper {

    private ConversionHelper() {
    }

    /** A height in feet and inches as whole centimetres (rounded). */
    public static int toCentimeters(int feet, int inches) {
        return (int) Math.round((feet * 12 + inches) * 2.54);
    }
}
