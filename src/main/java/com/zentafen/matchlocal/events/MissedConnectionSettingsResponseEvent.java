/*
 * Returns the reply body cast to MissedConnectionSettings, or null with no response; a missing
 * body casts to null as well.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MissedConnectionSettings;
import com.zentafen.android.networklib.model.response.FeedResponse;

public class MissedConnectionSettingsResponseEvent extends BaseResponseEvent<MissedConnectionSettings> {
    public MissedConnectionSettings getSettings() {
        if (getResponse() != null) {
            return (MissedConnectionSettings)getResponse().body();
        }
        return null;
    }
}
