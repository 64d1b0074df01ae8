/*
 * Carries a UserSurvey to post, given at construction and returned unchanged by getSurvey.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.UserSurvey;

public class NpsUserPostSurveyRequestEvent extends BaseRequestEvent<NpsUserPostSurveyResponseEvent> {

    UserSurvey survey  = null;

    public NpsUserPostSurveyRequestEvent(UserSurvey surveyNps) {
        super();
        this.survey = surveyNps;
    }

    public UserSurvey getSurvey() {
        return survey;
    }

}
