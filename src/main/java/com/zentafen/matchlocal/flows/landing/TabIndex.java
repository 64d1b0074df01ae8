/*
 * Immutable holder for a single tab index value.
 */
package com.zentafen.matchlocal.flows.landing;

public class TabIndex {
    private final int index;

    public TabIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
