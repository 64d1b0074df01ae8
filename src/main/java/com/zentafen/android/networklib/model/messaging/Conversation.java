package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of the inbox: the conversation with another member (latest message, unread count), as the
 * conversations endpoint sends it and Realm stores it, keyed by the other member's id. Banner rows
 * (discount 1, safety 2, reply-for-free 3) are stored as conversations with fixed ids; 0 is a
 * conversation with a member, 4 the coaching conversation.
 */
public class Conversation extends RealmObject {
    @PrimaryKey
    private String otherUserId;
    private String handle;
    private String primaryPhotoUri;
    private String content;
    private String sentDate;
    private String lastActiveDate;
    private int newMessageCount;
    private int conversationType;
    private boolean superLikeReceived;
    private boolean userProfileVisible = true;
    private boolean online;

    public Conversation() {
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public void setPrimaryPhotoUri(String primaryPhotoUri) {
        this.primaryPhotoUri = primaryPhotoUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isSuperLikeReceived() {
        return superLikeReceived;
    }

    public boolean isUserProfileVisible() {
        return userProfileVisible;
    }

    public boolean isOnline() {
        return online;
    }
}
