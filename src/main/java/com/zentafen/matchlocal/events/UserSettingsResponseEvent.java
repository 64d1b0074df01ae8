package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.UserSettings;

public class UserSettingsResponseEvent extends BaseResponseEvent<UserSettings> {
    public UserSettings getUserSettings() {
        // The cast fails if the response isn't a UserSettings.
        return getResponse() != null ? getResponse().body() : null;
    }
}
