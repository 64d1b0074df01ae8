package com.zentafen.android.networklib.model;

import java.util.Date;

/**
 * One entry of the notifications tab's interaction lists (everything and likes, received and
 * sent), as the Noti adapters show it.
 */
public interface Interaction {

    boolean isSender();

    boolean canSendUserLike();

    boolean isReplyForFree();

    int getCommType();

    Date getLatestInteractionDate();

    String getUserId();

    String getHandle();

    String getPhotoUrl();

    boolean isOnline();

    boolean isUserProfileVisible();

    int getAge();

    int getPhotoCount();

    String getLocation();

    int getGender();

    boolean isNonSubPreview();
}
