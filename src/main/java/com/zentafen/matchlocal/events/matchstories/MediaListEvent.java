package com.zentafen.matchlocal.events.matchstories;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;

import java.util.ArrayList;

/**
 * The editor's slide list changed (picked, reordered or removed); the media strip shows it and
 * highlights the slide at getPosition(), the first for a new list, the one before a removed one.
 */
public class MediaListEvent {
    private final ArrayList<Media> media;
    private final int position;

    public MediaListEvent(ArrayList<Media> media) {
        this(media, 0);
    }

    /** After a removal the strip steps back to the first slide. */
    public MediaListEvent(ArrayList<Media> media, boolean removed) {
        this(media, 0);
    }

    public MediaListEvent(ArrayList<Media> media, int position) {
        this.media = media;
        this.position = position;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    public int getPosition() {
        return position;
    }
}
