/*
 * Post-survey reply with no fields; its constructor only writes a debug log line.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.log.AppLogger;

public class NpsUserPostSurveyResponseEvent extends BaseResponseEvent {

    public NpsUserPostSurveyResponseEvent() {
        AppLogger.d("NpsUserPostSurveyResponseEvent", "zero argument constructor");
    }

}
