/*
 * Returns the response body cast to UserSettings; getResponse() must not be null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.UserSettings;

public class UserSettingsResponseEvent extends BaseResponseEvent {
    public UserSettings getUserSettings() {
        return (UserSettings) getResponse().body();
    }
}
