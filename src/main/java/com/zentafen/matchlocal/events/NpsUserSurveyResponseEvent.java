package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.logging.AppLogger;

public class NpsUserSurveyResponseEvent extends BaseResponseEvent {

    public NpsUserSurveyResponseEvent() {
        AppLogger.d("NpsUserSurveyResponseEvent", "zero argument constructor");
    }

}
