package com.zentafen.matchlocal.events.matchstories;

/** The selection in the media strip was settled: the editor closes the gallery. */
public class ClearSelectionEvent {
    public ClearSelectionEvent() {
    }
}
