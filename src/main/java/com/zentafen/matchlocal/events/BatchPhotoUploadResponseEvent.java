/*
 * Reply to a batch photo upload whose error text is taken from the result's message.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.BatchPhotoUploadResponse;

public class BatchPhotoUploadResponseEvent extends BaseResponseEvent<BatchPhotoUploadResponse> {

    public BatchPhotoUploadResponseEvent() {
    }


    @Override
    public String getErrorMessage() {
        // With no result this returns an empty string instead of the base class message; otherwise
        // it returns the message of the BatchPhotoUploadResponse.
        if (getResult() == null) {
            return "";
        }
        return ((BatchPhotoUploadResponse) getResult()).getMessage();
    }
}
