package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for one page of the inbox. A refresh of page 0 replaces the stored conversations; other
 * pages are merged. notificationUserId names the member whose new-message notification led here.
 */
public class ConversationsRequestEvent extends BaseRequestEvent<ConversationsResponseEvent> {
    public static final int PAGE_SIZE = 20;

    private final int page;
    private final boolean refresh;
    private String notificationUserId;

    public ConversationsRequestEvent(int page, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
    }

    public ConversationsRequestEvent(int page, boolean refresh, String notificationUserId) {
        this(page, refresh);
        this.notificationUserId = notificationUserId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getNotificationUserId() {
        return notificationUserId;
    }
}
