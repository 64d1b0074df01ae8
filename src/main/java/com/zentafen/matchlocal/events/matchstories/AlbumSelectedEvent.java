package com.zentafen.matchlocal.events.matchstories;

/** A Facebook album was picked in the album list. */
public class AlbumSelectedEvent {
    private final String albumId;

    public AlbumSelectedEvent(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }
}
