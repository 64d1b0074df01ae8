/*
 * Replaces the error message for a 422 status with the app's duplicate-upload string.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.response.BatchPhotoUploadResponse;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.log.AppLogger;

public class PhotoUploadResponseEvent extends BaseResponseEvent<BatchPhotoUploadResponse> {

    @Override
    public String getErrorMessage() {
        // On 422 the raw body is logged and a localized string from the app resources is returned;
        // every other status falls back to the base message.
        if (hasStatusCode(422)) {
            AppLogger.d("PhotoUploadResponseEvent 422 error", getRawBody());
            return MatchApplication.getInstance().getString(R.string.myprofile_upload_duplicate);
        } else {
            return super.getErrorMessage();
        }
    }

}
