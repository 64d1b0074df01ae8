/*
 * Exposes the payload of an EditProfileSurveyResponse result, or null when the reply has no
 * result.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.response.EditProfileSurveyResponse;

public class EditProfileSurveyResponseEvent extends BaseResponseEvent {


    public EditProfileSurveyResponseEvent() {
    }
    
    public EditProfileSurveyPayload getSurveyPayload() {
        if (getResult() != null) {
            // The result is cast directly, so a result of another type throws ClassCastException.
            return ((EditProfileSurveyResponse) getResult()).getPayload();
        }
        return null;
    }

}
