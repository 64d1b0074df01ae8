package com.zentafen.android.networklib.model.messaging;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One message of a thread. userID names the other member of the thread (set when stored), sender
 * is true for the current member's own messages. A message drafted on the device is keyed by the
 * time it was written until the thread is fetched again.
 */
public class ChatMessage extends RealmObject {
    @PrimaryKey
    private long id;
    private String userID;
    private String content;
    private String sentDate;
    private boolean sender;
    private Boolean hasRecipientRead;
    private String mediaId;
    private String mediaUri;

    public ChatMessage() {
    }

    public long getId() {
        return id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public boolean isSender() {
        return sender;
    }

    public void setSender(boolean sender) {
        this.sender = sender;
    }

    public Boolean getHasRecipientRead() {
        return hasRecipientRead;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaUri() {
        return mediaUri;
    }
}
