package com.zentafen.matchlocal.events.matchstories;

/** The media strip has nothing left to show: the editor refreshes its controls. */
public class CloseEvent {
    public CloseEvent() {
    }
}
