package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.TopSpotImpressionItem;

import java.util.List;

/**
 * One page of the members who saw the user during the current Boost; the cursor asks for the
 * next page.
 */
public class TopSpotImpressions extends AttributesResult {
    @SerializedName("impressions")
    private List<TopSpotImpressionItem> impressions;
    @SerializedName("cursor")
    private String cursor;

    public List<TopSpotImpressionItem> getImpressions() {
        return impressions;
    }

    public String getCursor() {
        return cursor;
    }
}
