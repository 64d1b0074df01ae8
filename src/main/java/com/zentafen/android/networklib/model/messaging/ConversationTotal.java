package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One page of the inbox as the conversations endpoint sends it: the page's conversations and the
 * number of conversations in all pages. The inbox keeps the latest page 0 in Realm.
 */
public class ConversationTotal extends RealmObject {
    private int pageIndex;
    private int pageSize;
    private int totalItems;
    private int totalUnread;
    private RealmList<Conversation> items;

    public ConversationTotal() {
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    public RealmList<Conversation> getItems() {
        return items;
    }
}
