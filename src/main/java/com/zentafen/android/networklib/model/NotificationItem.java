package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One push-notification type the member can switch on or off: its type id, its bit in the
 * notification mask, and its display name.
 */
public class NotificationItem {

    @SerializedName("PushTypeId")
    private int pushTypeId;
    @SerializedName("MaskBit")
    private int maskBit;
    @SerializedName("Name")
    private String name;

    public NotificationItem() {
    }

    public NotificationItem(int pushTypeId, int maskBit, String name) {
        this.pushTypeId = pushTypeId;
        this.maskBit = maskBit;
        this.name = name;
    }

    public int getPushTypeId() {
        return pushTypeId;
    }

    public int getMaskBit() {
        return maskBit;
    }

    public String getName() {
        return name;
    }
}
