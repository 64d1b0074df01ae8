package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.NpsSurvey;

public class NpsUserPostSurveyRequestEvent extends BaseRequestEvent<NpsUserPostSurveyResponseEvent> {

    NpsSurvey survey  = null;

    public NpsUserPostSurveyRequestEvent(NpsSurvey surveyNps) {
        super();
        this.survey = surveyNps;
    }

    public NpsSurvey getSurvey() {
        return survey;
    }

}
