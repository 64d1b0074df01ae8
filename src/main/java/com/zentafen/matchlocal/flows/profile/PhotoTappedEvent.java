package com.zentafen.matchlocal.flows.profile;

/**
 * Posted on the default EventBus when a photo of a profile is tapped; the screen showing that
 * profile opens its photo gallery at the tapped photo.
 */
public class PhotoTappedEvent {

    private final String photoId;
    private final String photoUrl;

    public PhotoTappedEvent(String photoId, String photoUrl) {
        this.photoId = photoId;
        this.photoUrl = photoUrl;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
