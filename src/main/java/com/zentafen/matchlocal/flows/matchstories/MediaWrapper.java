/*
 * Holds the one Media passed to the constructor and returns it unchanged from getMedia.
 */
package com.zentafen.matchlocal.flows.matchstories;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;

public class MediaWrapper {

    private  Media media;

    public MediaWrapper(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

}
