/*
 * Returns the parent result cast to TopSpotStatus, or null when there is no result.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.TopSpotStatus;

public class TopSpotStartResponseEvent extends BaseResponseEvent {

    public TopSpotStatus getTopSpot() {
        if (getResult() != null) {
            return (TopSpotStatus) getResult();
        }

        return null;
    }

}
