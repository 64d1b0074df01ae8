package com.zentafen.android.networklib.model;

import java.util.Date;

/**
 * One member in a received or sent likes list (NotiLikesReceivedList, NotiLikesSentList), as the
 * likes adapters show it.
 */
public interface NotiLikeItem {

    String getUserId();

    String getHandle();

    String getPhotoUrl();

    boolean isOnline();

    String getLocation();

    int getGender();

    boolean isUserProfileVisible();

    int getAge();

    String getLastActiveDate();

    boolean isUserLikeSent();

    Date getLatestInteractionDate();

    boolean isReplyForFree();

    boolean isSuperLikeReceived();

    boolean isCanSendMessage();
}
