package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The member's push-notification settings: the mask of the types switched on.
 */
public class PushNotificationsResponse extends BaseResponse {

    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Mask")
        private int mask;

        public int getMask() {
            return mask;
        }
    }
}
