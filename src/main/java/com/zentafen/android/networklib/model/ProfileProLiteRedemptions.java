package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.AttributesResult;

import java.util.List;

/**
 * Body of the API call of the same name in networklib/api: the Profile Pro Lite redemptions open
 * to the member.
 */
public class ProfileProLiteRedemptions extends AttributesResult {
    @SerializedName("redemptions")
    private List<String> redemptions;

    public boolean hasRedemptions() {
        return redemptions != null && !redemptions.isEmpty();
    }
}
