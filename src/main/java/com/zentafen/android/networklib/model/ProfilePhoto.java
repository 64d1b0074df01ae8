package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of a member's photo list, marked when it is the member's headshot.
 */
public class ProfilePhoto extends Photo {
    @SerializedName("IsHeadshot")
    private boolean headshot;

    public boolean isHeadshot() {
        return headshot;
    }
}
