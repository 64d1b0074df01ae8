package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.data.session.UserSession;

/**
 * What the member's membership allows.
 */
public final class ProfileStatusChecker {

    private ProfileStatusChecker() {
    }

    public static boolean isFreeUser() {
        return !UserSession.isSubscriber();
    }
}
