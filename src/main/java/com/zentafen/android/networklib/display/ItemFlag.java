package com.zentafen.android.networklib.display;

/**
 * Records whether a lookup met an answer the viewer shares, so the row built from it is marked.
 */
public class ItemFlag {

    private boolean set;

    public void set() {
        set = true;
    }

    public void reset() {
        set = false;
    }

    public boolean isSet() {
        return set;
    }
}
