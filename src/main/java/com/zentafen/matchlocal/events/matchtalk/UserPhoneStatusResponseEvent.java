/*
 * Reply to a phone status request, exposing the body model as a PhoneVerificationStatus when it is
 * one.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.PhoneVerificationStatus;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.matchlocal.events.ResponseEvent;

public class UserPhoneStatusResponseEvent extends ResponseEvent {
    @Override
    public ProfileUpdateResponse getResponseModel() {
        return super.getResponseModel();
    }

    public PhoneVerificationStatus getPhoneStatus() {
        ProfileUpdateResponse response = getResponseModel();
        // Null when there is no model or the model is another ProfileUpdateResponse subtype, so
        // callers need not cast.
        if (response == null || !(response instanceof PhoneVerificationStatus)) {
            return null;
        }
        return (PhoneVerificationStatus) response;
    }
}
