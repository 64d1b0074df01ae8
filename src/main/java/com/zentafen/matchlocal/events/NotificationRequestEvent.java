/*
 * Describes one page of notifications to fetch: page number and page size, together with either a
 * list of type names or a show type. It also holds counters and an items list that are filled in
 * later. The static lists are ready-made type filters, built once in the static block.
 * NotificationResponseEvent writes the reply's items back into this request through the
 * package-private setItems, so callers read getItems on the request once the reply has arrived.
 */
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
    private String showType;
    private int interactionType;
    private int requestType;
    private String encryptedUserId;
    /**
     * Starts as an empty list, so getItems returns a non-null list before any reply has set one.
     */
    private List items = new ArrayList();
    
    public static final List<String> INTEREST_RECEIVED_TYPES;
    public static final List<String> INTEREST_SENT_TYPES;
    // "everything": likes and profile views received, likes sent; "likes" (lite): likes only
    public static final List<String> receivedTypes;
    public static final List<String> sentTypes;
    public static final List<String> receivedTypesLite;
    public static final List<String> sentTypesLite;
    
    static {
        INTEREST_RECEIVED_TYPES = new ArrayList<String>();
        INTEREST_RECEIVED_TYPES.add("InterestReceived");

        INTEREST_SENT_TYPES = new ArrayList<String>();
        INTEREST_SENT_TYPES.add("InterestSent");

        // receivedTypes is a copy, so adding ProfileViewReceived leaves INTEREST_RECEIVED_TYPES
        // with one entry while receivedTypes holds two.
        receivedTypes = new ArrayList<String>(INTEREST_RECEIVED_TYPES);
        receivedTypes.add("ProfileViewReceived");
        // These three are the same list objects as the base lists, not copies, so changing one
        // changes the other; sentTypes and sentTypesLite both hold only InterestSent.
        sentTypes = INTEREST_SENT_TYPES;
        receivedTypesLite = INTEREST_RECEIVED_TYPES;
        sentTypesLite = INTEREST_SENT_TYPES;
    }
    
    /**
     * Stores the caller's list itself; a null types list stays null.
     */
    public NotificationRequestEvent(int pageNumber, int pageSize, List<String> types) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.types = types;
    }

    /**
     * Starts with a new empty types list and selects by showType instead; setNotificationTypes can
     * replace the list later.
     */
    public NotificationRequestEvent(int pageNumber, int pageSize, String showType) {
        this(pageNumber, pageSize, new ArrayList<String>());
        this.showType = showType;
    }

    public void setNotificationTypes(List<String> types) {
        this.types = types;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /** 2: received, else sent. */
    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getEncryptedUserId() {
        return encryptedUserId;
    }

    /** The items of the reply (NotificationResponseEvent sets them); empty until it comes. */
    public List getItems() {
        return items;
    }

    /**
     * Package-private, so only classes in this package, such as NotificationResponseEvent, can
     * fill in the items.
     */
    void setItems(List items) {
        this.items = items;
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
    
    /**
     * Both counts start at 0 and change only through these setters.
     */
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
