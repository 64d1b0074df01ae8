package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.List;

/**
 * One page of the inbox as the conversations endpoint sends it: the page's conversations and the
 * number of conversations in all pages. The inbox keeps the latest page 0 in Realm.
 */
public class ConversationTotal extends RealmObject {
    private int pageIndex;
    private int pageSize;
    private int totalItems;
    private int totalUnread;
    // The subscriber inbox's tabs: conversations the smart filter lets through, the rest, and the
    // unread ones of each.
    private int totalPreferred;
    private int totalOther;
    private int newPreferred;
    private int newOther;
    // The page's rows are stored one by one as Conversation; the stored total keeps the counts.
    @Ignore
    private List<Conversation> items;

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

    public int getTotalPreferred() {
        return totalPreferred;
    }

    public int getTotalOther() {
        return totalOther;
    }

    public int getNewPreferred() {
        return newPreferred;
    }

    public int getNewOther() {
        return newOther;
    }

    public List<Conversation> getItems() {
        return items;
    }
}
