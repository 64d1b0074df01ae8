package com.zentafen.matchlocal.events.matchstories;

/** The highlighted slide was tapped again: the editor plays or pauses its voice clip. */
public class PlaybackToggleEvent {
    public PlaybackToggleEvent() {
    }
}
