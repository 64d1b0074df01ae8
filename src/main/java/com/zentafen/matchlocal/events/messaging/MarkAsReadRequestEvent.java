/*
 * Request to mark a conversation as read as of a given timestamp, answered by a
 * MarkAsReadResponseEvent; both fields are final, so the request cannot change once it has been
 * created.
 */
package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class MarkAsReadRequestEvent extends BaseRequestEvent<MarkAsReadResponseEvent> {

    private final String conversationId;
    private final long timestamp;

    public MarkAsReadRequestEvent(String conversationId, long timestamp) {
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getConversationId() {
        return conversationId;
    }

}
