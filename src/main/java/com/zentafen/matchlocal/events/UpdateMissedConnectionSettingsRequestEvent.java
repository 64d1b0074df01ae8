/*
 * Wraps a list of missed-connection setting updates in a request event whose answer is an
 * UpdateMissedConnectionSettingsResponseEvent.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MissedConnectionSettingUpdate;

import java.util.List;

public class UpdateMissedConnectionSettingsRequestEvent extends BaseRequestEvent<UpdateMissedConnectionSettingsResponseEvent> {
    private List<MissedConnectionSettingUpdate> settings;

    /**
     * Keeps the caller's list reference without copying or null checks.
     */
    public UpdateMissedConnectionSettingsRequestEvent(List<MissedConnectionSettingUpdate> settings){
        this.settings = settings;
    }

    public List<MissedConnectionSettingUpdate> getSettings() {
        return settings;
    }
}
