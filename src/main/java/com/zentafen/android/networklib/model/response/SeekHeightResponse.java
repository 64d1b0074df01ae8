package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply body of the seek height range: the heights a member of the given height is shown by
 * default, in centimetres and in inches.
 */
public class SeekHeightResponse extends BaseResponse {
    @SerializedName("MinHeightCm")
    private int minHeightCm;
    @SerializedName("MaxHeightCm")
    private int maxHeightCm;
    @SerializedName("MinHeightInches")
    private int minHeightInches;
    @SerializedName("MaxHeightInches")
    private int maxHeightInches;

    public int getMinHeightCm() {
        return minHeightCm;
    }

    public int getMaxHeightCm() {
        return maxHeightCm;
    }

    public int getMinHeightInches() {
        return minHeightInches;
    }

    public int getMaxHeightInches() {
        return maxHeightInches;
    }
}
