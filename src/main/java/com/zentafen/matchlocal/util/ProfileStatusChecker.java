/*
 * Splits members by UserSession's subscriber flag and SubscriptionManager's reply-for-free status;
 * while both readings stay the same, exactly one of the three checks returns true.
 */
package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;

/**
 * What the member's membership allows.
 */
public final class ProfileStatusChecker {

    private ProfileStatusChecker() {
    }

    public static boolean isFreeUser() {
        return !UserSession.isSubscriber();
    }

    /** A subscriber whose profile lets members reply for free. */
    public static boolean isPremiumComplete() {
        return UserSession.isSubscriber() && SubscriptionManager.getReplyForFreeStatus(MatchApplication.getInstance());
    }

    /**
     * A subscriber without reply-for-free, which is the case left over after isFreeUser and
     * isPremiumComplete.
     */
    public static boolean isPremiumIncomplete() {
        return UserSession.isSubscriber() && !SubscriptionManager.getReplyForFreeStatus(MatchApplication.getInstance());
    }
}
