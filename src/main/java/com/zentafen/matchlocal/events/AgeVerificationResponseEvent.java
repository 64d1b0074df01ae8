/*
 * Reads the reply's result as an AgeVerificationResponse and reports verified only when that
 * result exists and itself says verified; a missing result gives false.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AgeVerificationResponse;

public class AgeVerificationResponseEvent extends BaseResponseEvent {

    public boolean isVerified() {
        AgeVerificationResponse result = (AgeVerificationResponse) getResult();
        return (result != null && result.isVerified());
    }
}
