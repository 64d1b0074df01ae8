package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One JSON Patch operation of the member's settings (UserSettingsApi.updateUserSettings), as the
 * missed-connection opt-in sends it.
 */
public class MissedConnectionSettingUpdate {
    @SerializedName("op")
    private String operation;
    @SerializedName("path")
    private String field;
    @SerializedName("value")
    private Object value;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
