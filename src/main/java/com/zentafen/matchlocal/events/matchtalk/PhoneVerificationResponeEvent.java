package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.matchlocal.events.ResponseEvent;

/**
 * Body typed as ProfileUpdateResponse itself; the override returns the base result.
 */
public class PhoneVerificationResponeEvent extends ResponseEvent<ProfileUpdateResponse> {
    private static final String TAG = "PhoneVerificationResponeEvent";

    @Override
    public ProfileUpdateResponse getResponseModel() {
        return super.getResponseModel();
    }
}
