package com.zentafen.android.networklib.model.likes;

/**
 * What the member has sent to another member.
 */
public enum LikeStatus {
    None,
    LikeSent,
    SuperLikeSent
}
