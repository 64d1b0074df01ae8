package com.zentafen.android.networklib.model;

/**
 * One conversation starter offered in a message thread: its text, and whether it comes from
 * something the member shares with the other (then marked in the list).
 */
public class ProfileCommonality {
    private final String text;
    private final boolean indicatorVisible;

    public ProfileCommonality(String text, boolean indicatorVisible) {
        this.text = text;
        this.indicatorVisible = indicatorVisible;
    }

    public String getText() {
        return text;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }
}
