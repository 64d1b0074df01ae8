/*
 * Converts heights at 2.54 cm per inch and 12 inches per foot, rounding each cm-inch step to a
 * whole unit; each alias forwards to inchesToCm, cmToInches, feetInchesToCm or
 * inchesToFeetAndInches. Because each step rounds, cmToFeetAndInches works from rounded inches,
 * and a round trip may not return the start value: 1 cm becomes 0 in, then 0 cm.
 */
package com.zentafen.matchlocal.util;

import android.util.Pair;

/**
 * Height conversions between centimetres, inches and feet-and-inches pairs (whole units, rounded),
 * under the names the height pickers and search filters call.
 */
public final class HeightConverter {

    private static final double CM_PER_INCH = 2.54;

    private HeightConverter() {
    }

    public static int inchesToCm(int inches) {
        // Example: 70 in gives 177.8, rounded to 178 cm.
        return (int) Math.round(inches * CM_PER_INCH);
    }

    public static int inchesToCentimeters(int inches) {
        return inchesToCm(inches);
    }

    public static int toCentimeters(int inches) {
        return inchesToCm(inches);
    }

    public static int cmToInches(int cm) {
        // Example: 178 cm gives 70.08, rounded to 70 in.
        return (int) Math.round(cm / CM_PER_INCH);
    }

    public static int centimetersToInches(int cm) {
        return cmToInches(cm);
    }

    public static int feetInchesToInches(int feet, int inches) {
        return feet * 12 + inches;
    }

    public static int feetInchesToCm(int feet, int inches) {
        return inchesToCm(feetInchesToInches(feet, inches));
    }

    public static int feetAndInchesToCm(int feet, int inches) {
        return feetInchesToCm(feet, inches);
    }

    public static int feetInchesToCentimeters(int feet, int inches) {
        return feetInchesToCm(feet, inches);
    }

    /** (feet, inches) of a height in inches. */
    public static Pair<Integer, Integer> inchesToFeetAndInches(int inches) {
        // Example: 70 in is (5, 10); integer division and remainder, so a negative input gives
        // negative parts.
        return new Pair<>(inches / 12, inches % 12);
    }

    public static Pair<Integer, Integer> toFeetAndInches(int inches) {
        return inchesToFeetAndInches(inches);
    }

    public static Pair<Integer, Integer> toImperialPair(int inches) {
        return inchesToFeetAndInches(inches);
    }

    public static Pair<Integer, Integer> cmToFeetAndInches(int cm) {
        return inchesToFeetAndInches(cmToInches(cm));
    }

    /** (metres, centimetres) of a height in centimetres. */
    public static Pair<Integer, Integer> toMetricPair(int cm) {
        // Example: 178 cm is (1, 78).
        return new Pair<>(cm / 100, cm % 100);
    }
}
