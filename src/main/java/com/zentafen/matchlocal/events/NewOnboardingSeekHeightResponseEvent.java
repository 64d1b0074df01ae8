/*
 * Returns the result cast to SeekHeightResponse, or null when there is none; a result of another
 * type throws ClassCastException.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SeekHeightResponse;

public class NewOnboardingSeekHeightResponseEvent extends BaseResponseEvent {
    
    public NewOnboardingSeekHeightResponseEvent() {
        super();
    }

    public SeekHeightResponse getSeekHeight() {
        if (getResult() != null) {
            return (SeekHeightResponse) getResult();
        }
        return null;
    }
}
