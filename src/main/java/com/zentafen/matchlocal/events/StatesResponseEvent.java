/*
 * Returns the regions from a RegionsResponse body, or null rather than an empty list when the
 * response or its body is missing.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.Region;
import com.zentafen.android.networklib.model.response.RegionsResponse;

import java.util.List;

public class StatesResponseEvent extends BaseResponseEvent {

    public List<Region> getStates() {
        if (getResponse() != null && getResponse().body() != null) {
            return ((RegionsResponse) getResponse().body()).getRegions();
        }
        return null;
    }
}
