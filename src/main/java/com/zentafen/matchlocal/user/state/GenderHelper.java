package com.zentafen.matchlocal.user.state;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;

/**
 * The genders of the logged-in member, for texts that speak of the people they seek.
 */
public class GenderHelper {

    public Boolean isSeekingMale() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        return user != null && "Male".equalsIgnoreCase(user.getSeekGender());
    }
}
