/*
 * Returns the result cast to SurveyResponse, or null when there is none.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SurveyResponse;

public class NewOnboardingSurveyResponseEvent extends BaseResponseEvent {

    public SurveyResponse getSurvey() {
        if (getResult() != null) {
            return (SurveyResponse) getResult();
        }
        return null;
    }
}
