package com.zentafen.matchlocal.util;

import android.content.Context;

import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;

/**
 * Opens another member's profile from a list row, handing on what the row already shows so the
 * profile screen can draw it before the full profile arrives.
 */
public final class ProfileNavigator {

    private ProfileNavigator() {
    }

    /**
     * @param closeTheLoopStatus the interaction the member came from (2 like, 4 viewed me)
     * @param canLike            false when the member is already liked
     */
    public static void openProfile(Context context, String userId, int closeTheLoopStatus, boolean canLike,
                                   boolean replyForFree, String handle, int age, String location,
                                   String lastActiveDate, PresenceStatus presence, String photoUri) {
        ProfileG4Activity.start(context, userId, !canLike, replyForFree, handle, age, location, presence,
                lastActiveDate, photoUri);
    }

    public static void showProfile(Context context, String userId, int closeTheLoopStatus, boolean canLike,
                                   boolean replyForFree, String handle, int age, String location,
                                   String lastActiveDate, PresenceStatus presence, String photoUri) {
        openProfile(context, userId, closeTheLoopStatus, canLike, replyForFree, handle, age, location,
                lastActiveDate, presence, photoUri);
    }
}
