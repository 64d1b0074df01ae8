package com.zentafen.android.networklib.model.search;

/**
 * How many regions the last search matched and which range of them it asked for.
 */
public class SearchMetadata {
    private final int total;
    private final int from;
    private final int size;

    public SearchMetadata(int total, int from, int size) {
        this.total = total;
        this.from = from;
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public int getFrom() {
        return from;
    }

    public int getSize() {
        return size;
    }
}
