package com.zentafen.android.networklib.util;

import java.util.Arrays;
import java.util.List;

/**
 * The server's interaction type codes (latestInteractionType of the interaction lists, and the
 * ids that mark them viewed).
 */
public final class InteractionTypes {
    public static final int PROFILE_VIEW = 1;
    public static final int PHOTO_LIKE = 2;
    public static final int INTEREST_RECEIVED = 3;
    public static final int INTEREST_SENT = 4;
    public static final int REPLY_FOR_FREE = 6;
    public static final int FAVORITE = 8;

    /** The types of interactions that the member sent. */
    public static final List<Integer> SENDER_TYPES = Arrays.asList(INTEREST_SENT);

    private InteractionTypes() {
    }
}
