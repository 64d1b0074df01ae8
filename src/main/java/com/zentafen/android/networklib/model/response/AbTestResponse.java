package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the A/B test request: the tests the member is in.
 */
public class AbTestResponse extends BaseResponse {
    @SerializedName("result")
    private AbTestResult result;

    public AbTestResult getResult() {
        return result;
    }
}
