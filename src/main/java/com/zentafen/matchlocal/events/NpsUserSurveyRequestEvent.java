/*
 * Request with no fields; its reply type is NpsUserSurveyResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class NpsUserSurveyRequestEvent extends BaseRequestEvent<NpsUserSurveyResponseEvent> {

}
