/*
 * Request event that carries the id of the conversation to delete and is answered by a
 * DeleteConversationResponseEvent.
 */
package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class DeleteConversationRequestEvent extends BaseRequestEvent<DeleteConversationResponseEvent>
{
    private String conversationId;

    public DeleteConversationRequestEvent(String conversationId)
    {
        this.conversationId = conversationId;
    }

    public String getConversationId()
    {
        return conversationId;
    }
}
