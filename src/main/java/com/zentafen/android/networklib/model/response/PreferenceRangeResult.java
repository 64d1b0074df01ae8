/*
 * Carries four integer bounds read from the keys minCm, maxCm, min and max. Gson leaves any absent
 * key at 0, so a missing bound reads as 0 instead of signalling that it is absent.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

public class PreferenceRangeResult extends BaseResponse {

    @SerializedName("minCm")
    private int minCm;

    @SerializedName("maxCm")
    private int maxCm;

    @SerializedName("min")
    private int min;

    @SerializedName("max")
    private int max;

    public int getMinCm() {
        return minCm;
    }

    public int getMaxCm() {
        return maxCm;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
