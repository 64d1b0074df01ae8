/*
 * Treats the raw body as a list of TopSpotImpression and falls back to a new empty list when the
 * response or body is missing.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.TopSpotImpressionList;

import java.util.ArrayList;

public class TopSpotImpressionResponseEvent extends BaseResponseEvent {

    @Override
    public AttributesResult getResult() {
        // Each call wraps the current list in a new TopSpotImpressionList, so the result is never
        // null, even without a body.
        return new TopSpotImpressionList(getImpressions());
    }

    public ArrayList<TopSpotImpression> getImpressions() {
        if (getResponse() == null || getResponse().body() == null)  {
            return new ArrayList<>();
        }
        return (ArrayList<TopSpotImpression>) getResponse().body();
    }
}
