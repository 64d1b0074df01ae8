/*
 * Carries a photo's id, its position and the caption text as a request whose reply is an
 * AddOrEditPhotoCaptionResponseEvent. The constructor sets all three values and the getters only
 * read them.
 */
package com.zentafen.matchlocal.events;

public class AddOrEditPhotoCaptionRequestEvent extends BaseRequestEvent<AddOrEditPhotoCaptionResponseEvent> {

    private String caption;
    private int photoId;
    private int photoPosition;

    public AddOrEditPhotoCaptionRequestEvent(int photoId, int photoPosition, String caption) {
        this.photoId = photoId;
        this.photoPosition = photoPosition;
        this.caption = caption;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getCaption() {
        return caption;
    }

}
