package com.zentafen.android.networklib.display;

/**
 * A height in two parts: feet and inches, or meters and centimeters.
 */
public class HeightPair<F, S> {

    private final F first;
    private final S second;

    public HeightPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public F getFeet() {
        return first;
    }

    public S getInches() {
        return second;
    }
}
