package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Sends a message to a member. featureOrigin names the screen it was written on (0 when not
 * given); deleteReceivedLike also removes the member's like from the likes list.
 */
public class MessagePostRequestEvent extends BaseRequestEvent<MessagePostResponseEvent> {
    private final String userId;
    private final String message;
    private final int featureOrigin;
    private boolean deleteReceivedLike;

    public MessagePostRequestEvent(String userId, String message) {
        this(userId, message, 0);
    }

    public MessagePostRequestEvent(String userId, String message, int featureOrigin) {
        this.userId = userId;
        this.message = message;
        this.featureOrigin = featureOrigin;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public int getFeatureOrigin() {
        return featureOrigin;
    }

    public boolean isDeleteReceivedLike() {
        return deleteReceivedLike;
    }

    public void setDeleteReceivedLike(boolean deleteReceivedLike) {
        this.deleteReceivedLike = deleteReceivedLike;
    }
}
