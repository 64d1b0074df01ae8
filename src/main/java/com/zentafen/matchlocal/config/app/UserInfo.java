package com.zentafen.matchlocal.config.app;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;

import javax.inject.Inject;

/**
 * What the screens ask about the signed-in member, read from the cached current user.
 */
public class UserInfo {

    @Inject
    public UserInfo() {
    }

    public boolean isSeekingMen() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        return user != null && "Male".equalsIgnoreCase(user.getSeekGender());
    }
}
