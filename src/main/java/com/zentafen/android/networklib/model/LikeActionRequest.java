package com.zentafen.android.networklib.model;

/**
 * The body of a Likes You answer: the member answered, the screen it came from (a
 * LikesOriginType code) and the answer's note (empty when none).
 */
public class LikeActionRequest {
    private final String userId;
    private final int originType;
    private final String note;

    public LikeActionRequest(String userId, int originType, String note) {
        this.userId = userId;
        this.originType = originType;
        this.note = note;
    }
}
