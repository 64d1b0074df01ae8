/*
 * Carries the photo id for a caption delete as a String, unlike the int id used by the add-or-edit
 * caption request.
 */
package com.zentafen.matchlocal.events;

public class DeletePhotoCaptionRequestEvent extends BaseRequestEvent<DeletePhotoCaptionResponseEvent> {

    private final String photoId;

    public DeletePhotoCaptionRequestEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }

}
