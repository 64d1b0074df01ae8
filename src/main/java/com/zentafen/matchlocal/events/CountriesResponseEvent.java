/*
 * Returns the regions of the reply body as countries, or null when there is no response or no
 * body.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.Region;
import com.zentafen.android.networklib.model.response.RegionsResponse;

import java.util.List;

public class CountriesResponseEvent extends BaseResponseEvent {

    public List<Region> getCountries() {
        if (getResponse() != null && getResponse().body() != null) {
            // The body is cast directly, so a body of any other type throws ClassCastException
            // here.
            RegionsResponse response = (RegionsResponse) getResponse().body();
            return response.getRegions();
        }
        return null;
    }
}
