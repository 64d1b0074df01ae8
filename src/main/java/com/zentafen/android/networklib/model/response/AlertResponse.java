package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.TextAlertSettings;

/**
 * Reply to a change of the text and e-mail alert settings: the settings as now stored.
 */
public class AlertResponse {

    @SerializedName("TextAlertSettings")
    private TextAlertSettings textAlertSettings;

    public TextAlertSettings getTextAlertSettings() {
        return textAlertSettings;
    }
}
