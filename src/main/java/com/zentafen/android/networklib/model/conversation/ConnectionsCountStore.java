package com.zentafen.android.networklib.model.conversation;

import io.realm.RealmObject;

/**
 * Stored inbox counts: new messages, and among them the ones free to read (reply for free).
 */
public class ConnectionsCountStore extends RealmObject {
    private int newMessagesCount;
    private int newFreeCount;

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    public int getNewFreeCount() {
        return newFreeCount;
    }
}
