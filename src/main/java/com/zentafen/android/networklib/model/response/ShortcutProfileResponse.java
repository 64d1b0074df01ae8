/*
 * Reads a reply's "profiles" array into MemberProfile objects.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MemberProfile;

import java.util.List;

/**
 * The profiles a launcher shortcut shows.
 */
public class ShortcutProfileResponse extends BaseResponse {
    @SerializedName("profiles")
    private List<MemberProfile> profiles;

    /**
     * Returns the parsed list unchanged; it stays null when the reply had no "profiles" key.
     */
    public List<MemberProfile> getProfiles() {
        return profiles;
    }
}
