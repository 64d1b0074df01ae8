/*
 * Carries the new video width and height as one pair, fixed at construction.
 */
package com.zentafen.matchlocal.events.matchstories;

/** The encoder settings' video size changed. */
public class ResolutionChangedEvent {
    /**
     * Both sizes travel in one event, so a receiver never sees one of them updated without the
     * other.
     */
    private final int width;
    private final int height;

    public ResolutionChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
