package com.zentafen.matchlocal.events.matchstories;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;

import java.util.ArrayList;

/**
 * The editor's slide list changed (picked, reordered or a slide removed); the media strip shows it
 * and highlights the first slide, which the editor then shows.
 */
public class MediaListEvent {
    private final ArrayList<Media> media;
    private final boolean removal;

    public MediaListEvent(ArrayList<Media> media) {
        this(media, false);
    }

    public MediaListEvent(ArrayList<Media> media, boolean removal) {
        this.media = media;
        this.removal = removal;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    /** Whether the list lost a slide. */
    public boolean isRemoval() {
        return removal;
    }

    /** The slide the strip highlights. */
    public int getPosition() {
        return 0;
    }
}
