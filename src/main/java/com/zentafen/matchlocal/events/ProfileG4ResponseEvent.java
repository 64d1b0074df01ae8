package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ProfileResponse;

/**
 * The member's profile asked for by a ProfileG4RequestEvent; null when the request failed.
 */
public class ProfileG4ResponseEvent extends BaseResponseEvent<ProfileResponse> {

    public String getUserId() {
        return ((ProfileG4RequestEvent) getRequestEvent()).getUserId();
    }

    public Profile getProfile() {
        if (!succeeded() || getResponse() == null || getResponse().body() == null) {
            return null;
        }
        return getResponse().body().getProfile();
    }
}
