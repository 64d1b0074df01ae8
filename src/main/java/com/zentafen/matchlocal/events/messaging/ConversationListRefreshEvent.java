package com.zentafen.matchlocal.events.messaging;

/**
 * Asks the inbox to load its conversation list again: the list type, and whether the server is
 * asked anew rather than the stored list shown.
 */
public class ConversationListRefreshEvent {
    private final int listType;
    private final boolean fromServer;

    public ConversationListRefreshEvent(final int listType, final boolean fromServer) {
        this.listType = listType;
        this.fromServer = fromServer;
    }

    public int getListType() {
        return listType;
    }

    public boolean isFromServer() {
        return fromServer;
    }
}
