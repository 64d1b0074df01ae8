package com.zentafen.matchlocal.flows.photogallery;

import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.session.UserSession;

import java.io.Serializable;

/**
 * The member whose photos the gallery shows, handed to it as the "PROFILE" extra: the name for the
 * grid's title, the id likes and comments go to, and whether a like may still be sent.
 */
public class GalleryProfile implements Serializable {
    private final String displayName;
    private final String userId;
    private boolean canSendUserLike;

    public GalleryProfile(String displayName, String userId, boolean canSendUserLike) {
        this.displayName = displayName;
        this.userId = userId;
        this.canSendUserLike = canSendUserLike;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean canLike() {
        return canSendUserLike;
    }

    public void setCanSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    /** Commenting on a member's photo is for subscribers. */
    public boolean canComment() {
        return UserSession.isSubscriber();
    }

    public boolean isVerified() {
        return CurrentUserCache.isVerified();
    }
}
