package com.zentafen.android.networklib.display;

/**
 * Splits a height given in whole inches into the two parts a profile shows.
 */
public final class HeightUtil {

    private HeightUtil() {
    }

    /** 70 inches give 5 feet 10 inches. */
    public static HeightPair<Integer, Integer> toImperialPair(int inches) {
        return new HeightPair<>(inches / 12, inches % 12);
    }

    /** 70 inches (178 cm) give 1 meter 78 centimeters. */
    public static HeightPair<Integer, Integer> toMetricPair(int inches) {
        int centimeters = Math.round(inches * 2.54f);
        return new HeightPair<>(centimeters / 100, centimeters % 100);
    }

    public static String format(int first, int second) {
        return first + "'" + second + "\"";
    }
}
