package com.zentafen.matchlocal.events;

public class EditProfileSurveyRequestEvent extends BaseRequestEvent<EditProfileSurveyResponseEvent> {

    private final int surveyId;
    
    public EditProfileSurveyRequestEvent(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getSurveyId() {
        return surveyId;
    }

}
