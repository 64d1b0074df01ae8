package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The member's account settings as read from api/usersettings; the settings screen shows the
 * profile visibility (0 hidden, 1 visible, 2 private).
 */
public class UserSettings {

    @SerializedName("profileVisibility")
    private int profileVisibility;

    @SerializedName("discloseLocation")
    private Boolean discloseLocation;

    @SerializedName("optInForFlyBy")
    private Boolean optInForFlyBy;

    public int getProfileVisibility() {
        return profileVisibility;
    }

    public Boolean getDiscloseLocation() {
        return discloseLocation;
    }

    public Boolean getOptInForFlyBy() {
        return optInForFlyBy;
    }
}
