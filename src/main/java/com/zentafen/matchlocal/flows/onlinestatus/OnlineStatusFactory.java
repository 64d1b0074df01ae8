/*
 * Turns each listed-member model into a PresenceStatus. Most overloads pull out the online flag,
 * the last active date and profile visibility, and pass them to the shared create(boolean, String,
 * boolean), which defers to computeOnlineStatus. SearchProfile alone goes through its own
 * toOnlineStatus. Where a model has no field for something, a fixed value stands in for it.
 */
package com.zentafen.matchlocal.flows.onlinestatus;

import com.zentafen.android.networklib.model.MemberSummary;
import com.zentafen.android.networklib.model.NotiLikeItem;
import com.zentafen.android.networklib.model.viewedme.ViewedMeProfile;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.TopSpotImpressionItem;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.flows.presence.OnlineStatusKt;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;

/**
 * The presence status of a listed member, by presence's rules (computeOnlineStatus): hidden is
 * OFFLINE, online is ONLINE, otherwise the whole days since the last active date: 0
 * RECENTLY_ACTIVE, 1 or 2 RECENTLY_ACTIVE_LONG, more (or no date) OFFLINE.
 */
public final class OnlineStatusFactory {

    private OnlineStatusFactory() {
    }

    public static PresenceStatus create(SearchProfile profile) {
        return OnlineStatusKt.toOnlineStatus(profile);
    }

    public static PresenceStatus create(NotiLikeItem item) {
        return create(item.isOnline(), item.getLastActiveDate(), item.isUserProfileVisible());
    }

    public static PresenceStatus create(ViewedMeProfile profile) {
        return create(profile.isOnline(), profile.getLastActiveDate(), profile.isUserProfileVisible());
    }

    public static PresenceStatus create(MemberSummary summary) {
        // MemberSummary has no visibility flag, so it always counts as visible.
        return create(summary.isOnline(), summary.getLastActiveDate(), true);
    }

    public static PresenceStatus create(TopSpotImpressionItem item) {
        // A top-spot item never counts as online. Its status comes only from the last active date,
        // with visibility assumed.
        return create(false, item.getLastActiveDate(), true);
    }

    public static PresenceStatus fromConversation(Conversation conversation) {
        return create(conversation.isOnline(), conversation.getLastActiveDate(), conversation.isUserProfileVisible());
    }

    /**
     * Package-private: the one path from these three values to a status for every overload except
     * SearchProfile.
     */
    static PresenceStatus create(boolean isOnline, String lastActiveDate, boolean isVisible) {
        return OnlineStatusKt.computeOnlineStatus(isOnline, lastActiveDate, isVisible);
    }
}
