/*
 * Reports whether the submit succeeded, read from a SubmitProfileResponse body; getResponse() must
 * be non-null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SubmitProfileResponse;

public class SubmitProfileResponseEvent extends BaseResponseEvent {
    public boolean isSubmitted() {
        return ((SubmitProfileResponse) getResponse().body()).isSubmitted();
    }
}
