package com.zentafen.matchlocal.events;

/**
 * A comment on a member's photo, sent to that member as a message naming the photo. The feature
 * origin tells where it was written (the photo gallery, the home photo stream).
 */
public class CommentOnPhotoRequestEvent extends BaseRequestEvent<CommentOnPhotoResponseEvent> {

    private final String comment;
    private final String userId;
    private final String photoId;
    private final int featureOrigin;

    public CommentOnPhotoRequestEvent(String comment, String userId, String photoId, int featureOrigin) {
        this.comment = comment;
        this.userId = userId;
        this.photoId = photoId;
        this.featureOrigin = featureOrigin;
    }

    public String getComment() {
        return comment;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getFeatureOrigin() {
        return featureOrigin;
    }
}
