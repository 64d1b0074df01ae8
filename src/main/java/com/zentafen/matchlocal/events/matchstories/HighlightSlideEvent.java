package com.zentafen.matchlocal.events.matchstories;

/** The slide at this position was picked in the media strip. */
public class HighlightSlideEvent {
    private final int position;

    public HighlightSlideEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
