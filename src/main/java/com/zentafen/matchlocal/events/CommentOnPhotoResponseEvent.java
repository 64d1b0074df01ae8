/*
 * Reply type for a photo comment; it adds nothing to BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class CommentOnPhotoResponseEvent extends BaseResponseEvent {

    public CommentOnPhotoResponseEvent() {}
}
