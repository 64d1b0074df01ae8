/*
 * Response event whose body model is read through the base ResponseEvent unchanged; it adds no
 * further behaviour.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.matchlocal.events.ResponseEvent;

public class VerifyTokenResponseEvent extends ResponseEvent {
    private static final String TAG = "VerifyTokenResponseEvent";

    @Override
    public ProfileUpdateResponse getResponseModel() {
        return super.getResponseModel();
    }
}
