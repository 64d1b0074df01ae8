/*
 * Returns the parent result cast to TopSpotImpressions; a null result comes back as null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.TopSpotImpressions;

public class TopSpotImpressionsResponseEvent extends BaseResponseEvent {

    public TopSpotImpressions getTopSpotImpressions() {
        return (TopSpotImpressions) getResult();
    }
}
