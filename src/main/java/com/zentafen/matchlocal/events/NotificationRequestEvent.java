package com.zentafen.matchlocal.events;

import java.util.ArrayList;
import java.util.List;

public class NotificationRequestEvent extends BaseRequestEvent<NotificationResponseEvent> {

    private List<String> types;
    private int pageSize;
    private int pageNumber;
    private int unreadCount;
    private int totalCount;
    private String token;
    
    public static final List<String> INTEREST_RECEIVED_TYPES;
    public static final List<String> INTEREST_SENT_TYPES;
    
    static {
        INTEREST_RECEIVED_TYPES = new ArrayList<String>();
        INTEREST_RECEIVED_TYPES.add("InterestReceived");

        INTEREST_SENT_TYPES = new ArrayList<String>();
        INTEREST_SENT_TYPES.add("InterestSent");
    }
    
    public NotificationRequestEvent(int pageSize, int pageNumber, List<String> types) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.types = types;
    }

    public List<String> getTypes() {
        return types;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }
    
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getToken() {
        return token;
    }


}
