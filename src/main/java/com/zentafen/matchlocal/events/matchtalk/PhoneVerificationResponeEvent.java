/*
 * Reply to a phone verification request that turns a failed reply's parsed ApiError into an
 * ErrorDetail.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.ApiError;
import com.zentafen.android.networklib.model.ErrorDetail;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.matchlocal.events.ResponseEvent;

public class PhoneVerificationResponeEvent extends ResponseEvent<ProfileUpdateResponse> {
    private static final String TAG = "PhoneVerificationResponeEvent";

    @Override
    public ProfileUpdateResponse getResponseModel() {
        return super.getResponseModel();
    }

    public boolean hasErrorDetail() {
        // False after withError, since the response is then null; otherwise true when the error
        // body parses to an ApiError.
        return getResponse() != null && hasError();
    }

    /** The failed reply's error code and detail; null when the reply had no error body. */
    public ErrorDetail getErrorDetail() {
        ApiError error = getResponse() != null ? getError() : null;
        // The code is converted with String.valueOf, so a code of 42 becomes "42".
        return error == null ? null : new ErrorDetail(String.valueOf(error.getCode()), error.getDetail());
    }
}
