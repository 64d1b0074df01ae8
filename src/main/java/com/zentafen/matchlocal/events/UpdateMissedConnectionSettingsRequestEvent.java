package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MissedConnectionSetting;

import java.util.List;

public class UpdateMissedConnectionSettingsRequestEvent extends BaseRequestEvent<UpdateMissedConnectionSettingsResponseEvent> {
    private List<MissedConnectionSetting> settings;

    public UpdateMissedConnectionSettingsRequestEvent(List<MissedConnectionSetting> settings){
        this.settings = settings;
    }

    public List<MissedConnectionSetting> getSettings() {
        return settings;
    }
}
