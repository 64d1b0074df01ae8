package com.zentafen.matchlocal.util;

import android.content.Context;

import com.zentafen.matchlocal.flows.profile.ProfileActivity;

/**
 * Opens the profile of a member who liked or viewed the user. While the user can still like the
 * member back, the profile asks the close-the-loop question (status 1 wink, 2 like, 3 favorite,
 * 4 viewed me); otherwise it opens plainly.
 */
public final class CloseLoopLauncher {

    private CloseLoopLauncher() {
    }

    public static void launchCloseLoopProfile(Context context, String userId, int closeTheLoopStatus,
                                              boolean canSendUserLike, boolean isReplyForFree) {
        if (canSendUserLike) {
            ProfileActivity.startCloseTheLoop(context, userId, closeTheLoopStatus, null, isReplyForFree);
        } else {
            ProfileActivity.startRff(context, userId, isReplyForFree);
        }
    }
}
