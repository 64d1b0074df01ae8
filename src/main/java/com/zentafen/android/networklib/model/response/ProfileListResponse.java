/*
 * Holds a list of profiles alongside whatever AttributesResult carries.
 */
package com.zentafen.android.networklib.model.response;

import com.zentafen.android.networklib.model.Profile;

import java.util.List;

/**
 * The profiles a profile request returns.
 */
public class ProfileListResponse extends AttributesResult {
    private List<Profile> profiles;

    /**
     * Returns the field as stored, so callers must check for null.
     */
    public List<Profile> getProfiles() {
        return profiles;
    }
}
