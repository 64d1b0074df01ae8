/*
 * Overrides getResult to return the reply body as a PromoResponse, or null when the response or
 * its body is missing.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.PromoResponse;

public class GetPromoResponseEvent extends BaseResponseEvent {

    @Override
    public AttributesResult getResult() {
        if (getResponse() != null && getResponse().body() != null) {
            return (PromoResponse) (getResponse().body());
        }
        return null;
    }
}
