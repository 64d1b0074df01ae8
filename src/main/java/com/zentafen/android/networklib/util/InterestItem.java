package com.zentafen.android.networklib.util;

/**
 * One interest of a member: its text, whether the viewer shares it, and its answer id.
 */
public class InterestItem {

    private final String name;
    private final boolean highlighted;
    private final String key;

    public InterestItem(String name, boolean highlighted, String key) {
        this.name = name;
        this.highlighted = highlighted;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getKey() {
        return key;
    }
}
