package com.zentafen.matchlocal.events.matchstories;

/**
 * The media strip is to scroll to and highlight the slide at this position; a negative position
 * means there is nothing to highlight and the strip closes.
 */
public class MediaPositionEvent {
    private final int position;
    private final boolean scrollToPrevious;

    public MediaPositionEvent(int position) {
        this(position, false);
    }

    public MediaPositionEvent(int position, boolean scrollToPrevious) {
        this.position = position;
        this.scrollToPrevious = scrollToPrevious;
    }

    public int getPosition() {
        return position;
    }

    /** Scroll so the slide before this one is shown too. */
    public boolean isScrollToPrevious() {
        return scrollToPrevious;
    }
}
