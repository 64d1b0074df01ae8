/*
 * Builds a new TrackUserActivityResponse from the raw String body on every getResponse() call,
 * with nothing cached between calls.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.TrackUserActivityResponse;

public class TrackUserActivityPostResponseEvent extends BaseResponseEvent {


    public TrackUserActivityPostResponseEvent(){

    }

    @Override
    public BaseResponse getResponse() {
        // Returns null when the raw response or its body is null.
        if (getRawResponse() != null && getRawResponse().body() != null) {
            return(new TrackUserActivityResponse((String) getRawResponse().body()));
        }
        return (null);
    }
}
