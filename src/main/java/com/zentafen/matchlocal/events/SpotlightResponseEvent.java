/*
 * Types the reply as a list of SpotlightProfile and reads the page index from the
 * SpotlightRequestEvent obtained through getRequest.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.SpotlightProfile;

import java.util.List;

public class SpotlightResponseEvent extends BaseResponseEvent<List<SpotlightProfile>> {

    public int getPageIndex() {
        return ((SpotlightRequestEvent) getRequest()).getPageIndex();
    }

    /** The profiles of a successful reply, else null. */
    public List<SpotlightProfile> getSpotlightProfiles() {
        // A successful reply whose body is null also yields null.
        return isSuccess() ? getResponse().body() : null;
    }
}
