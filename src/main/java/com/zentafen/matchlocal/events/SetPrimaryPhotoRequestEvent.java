/*
 * Names, by its id, the photo to set as the primary one; answered by SetPrimaryPhotoResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class SetPrimaryPhotoRequestEvent extends BaseRequestEvent<SetPrimaryPhotoResponseEvent> {
    private final String photoId;

    public SetPrimaryPhotoRequestEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
