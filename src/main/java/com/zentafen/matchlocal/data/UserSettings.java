package com.zentafen.matchlocal.data;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;

import javax.inject.Inject;

/**
 * The signed-in member's own state that a screen checks before an action.
 */
public class UserSettings {

    @Inject
    public UserSettings() {
    }

    /** Whether the member has a primary photo (a like may need one). */
    public boolean hasValidPrimaryPhoto() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getPhotoUrl());
    }
}
