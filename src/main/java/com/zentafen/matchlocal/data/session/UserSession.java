package com.zentafen.matchlocal.data.session;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;

/**
 * The member who is logged in, as the screens ask about it: the CurrentUser that the login saved
 * in CurrentUserCache. Nobody logged in reads as null / not a subscriber.
 */
public final class UserSession {

    private UserSession() {
    }

    public static CurrentUser getSession() {
        return CurrentUserCache.getCurrentUser();
    }

    public static void saveUser(CurrentUser user) {
        CurrentUserCache.saveCurrentUser(user);
    }

    public static boolean isLoggedIn() {
        return getSession() != null;
    }

    public static String getUserId() {
        return CurrentUserCache.getUserId();
    }

    public static String getUserName() {
        return CurrentUserCache.getUserName();
    }

    public static boolean isSubscriber() {
        CurrentUser user = getSession();
        return user != null && user.isSubscriber();
    }

    public static String getMobileToken() {
        CurrentUser user = getSession();
        return user != null ? user.getMobileToken() : null;
    }

    /** Messages go out for subscribers; a free member is sent to the upgrade screen instead. */
    public static boolean canSendMessages() {
        return isSubscriber();
    }
}
