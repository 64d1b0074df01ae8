/*
 * Carries one onboarding survey answer: survey id, answer id and free text, all fixed at
 * construction, plus a position that can change.
 */
package com.zentafen.matchlocal.events;

public class NewOnboardingSurveyRequestEvent extends BaseRequestEvent<NewOnboardingSurveyResponseEvent> {
    private final int surveyId;
    private final int answerId;
    private final String text;
    /**
     * Not set by the constructor, so it stays 0 until setPosition is called; it is the only field
     * that can change after construction.
     */
    private int position;

    public int getSurveyId() {
        return surveyId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getText() {
        return text;
    }

    public NewOnboardingSurveyRequestEvent(int surveyId, int answerId, String text) {
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.text = text;
    }
    
    public int getPosition(){
        return position;
    }

    /**
     * helper to track position for our onboarding flows
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
