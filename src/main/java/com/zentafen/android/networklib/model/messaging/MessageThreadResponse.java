package com.zentafen.android.networklib.model.messaging;

import java.util.List;

/**
 * One page of a message thread: the other member (header) and the page's messages, newest first.
 */
public class MessageThreadResponse {
    private ChatUserRecord header;
    private List<ChatMessage> messages;
    private int pageIndex;
    private int totalItems;

    public ChatUserRecord getHeader() {
        return header;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
