/*
 * Survey reply with no fields; its constructor only writes a debug log line.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.log.AppLogger;

public class NpsUserSurveyResponseEvent extends BaseResponseEvent {

    public NpsUserSurveyResponseEvent() {
        AppLogger.d("NpsUserSurveyResponseEvent", "zero argument constructor");
    }

}
