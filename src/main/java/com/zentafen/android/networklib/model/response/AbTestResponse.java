package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the A/B test call: the member's test assignments.
 */
public class AbTestResponse extends BaseResponse {
    @SerializedName("result")
    private AbTestResult result;

    public AbTestResult getResult() {
        return result;
    }
}
