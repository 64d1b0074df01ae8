/*
 * Returns the response body cast to AlertResponse; getResponse() must be non-null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AlertResponse;

public class TextAlertsResponseEvent extends BaseResponseEvent {

    public AlertResponse getAlertsResponse() {

        return (AlertResponse) getResponse().body();
    }

}
