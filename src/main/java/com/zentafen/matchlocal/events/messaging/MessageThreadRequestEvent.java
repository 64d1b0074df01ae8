package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of the thread with a member (page 0 is the newest). notificationUserId names
 * the member whose new-message notification led here.
 */
public class MessageThreadRequestEvent extends BaseRequestEvent<MessageThreadResponseEvent> {
    public static final int PAGE_SIZE = 20;

    private final String userId;
    private final int page;
    private String notificationUserId;

    public MessageThreadRequestEvent(String userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public MessageThreadRequestEvent(String userId, int page, String notificationUserId) {
        this(userId, page);
        this.notificationUserId = notificationUserId;
    }

    public String getUserId() {
        return userId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public String getNotificationUserId() {
        return notificationUserId;
    }
}
