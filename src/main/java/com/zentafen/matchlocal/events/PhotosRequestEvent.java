/*
 * Carries the user id for a photo list request, and PhotosResponseEvent reads it back through
 * getUserId.
 */
package com.zentafen.matchlocal.events;

public class PhotosRequestEvent extends BaseRequestEvent<PhotosResponseEvent> {
    private final String userId;

    public PhotosRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
