package com.zentafen.matchlocal.events.matchstories;

/** The encoder settings' frame rate changed. */
public class FpsChangedEvent {
    private final int fps;

    public FpsChangedEvent(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }
}
