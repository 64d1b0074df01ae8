package com.zentafen.matchlocal.flows.messaging.model;

import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;

import java.io.Serializable;

/**
 * What a list hands on when the member opens a conversation with someone in it: the chat user the
 * thread opens with, and how the list knew the two (its status and match type).
 */
public class ConversationParams implements Serializable {
    private final ChatUser chatUser;
    private int status;
    private String matchType;

    private ConversationParams(ChatUser chatUser) {
        this.chatUser = chatUser;
    }

    /** A member of the missed-connection feed: id, name, age and photo. */
    public static ConversationParams from(MissedConnectionFeed.FeedItem item) {
        return new ConversationParams(new ChatUser.ChatUserBuilder(item.getUserId())
                .withHandle(item.getName())
                .withAge(item.getAge())
                .withPhotoUrl(item.getImageUrl())
                .build());
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
