/*
 * Carries the notification mask string to post, and PostNotificationMaskResponseEvent is its reply
 * type.
 */
package com.zentafen.matchlocal.events;

public class PostNotificationMaskRequestEvent extends BaseRequestEvent<PostNotificationMaskResponseEvent> {
    private String mask;

    public PostNotificationMaskRequestEvent(String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }
}
