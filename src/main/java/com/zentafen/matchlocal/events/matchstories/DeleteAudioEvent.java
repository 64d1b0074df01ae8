package com.zentafen.matchlocal.events.matchstories;

/** The voice clip of the slide at this position is to be deleted (the editor asks first). */
public class DeleteAudioEvent {
    private final int position;

    public DeleteAudioEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
