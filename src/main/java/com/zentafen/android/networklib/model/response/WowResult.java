package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MatchProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample profiles ("wow" profiles) offered to a member who is finishing the onboarding.
 */
public class WowResult extends AttributesResult {
    @SerializedName("WowProfiles")
    private List<MatchProfile> wowProfiles = new ArrayList<>();

    public List<MatchProfile> getWowProfiles() {
        return wowProfiles;
    }
}
