package com.zentafen.android.networklib.model.response;

import com.zentafen.android.networklib.model.TopSpotImpression;

import java.util.ArrayList;
import java.util.List;

/**
 * The impressions of a Top Spot session as a response result.
 */
public class TopSpotImpressionList extends AttributesResult {
    private final List<TopSpotImpression> impressions;

    public TopSpotImpressionList(ArrayList<TopSpotImpression> impressions) {
        this.impressions = impressions;
    }

    public List<TopSpotImpression> getImpressions() {
        return impressions;
    }
}
