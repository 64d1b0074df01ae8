/*
 * Carries the user id for an edit-profile survey request, fixed at construction.
 */
package com.zentafen.matchlocal.events;

public class EditProfileSurveyRequestEvent extends BaseRequestEvent<EditProfileSurveyResponseEvent> {

    private final String userId;
    
    public EditProfileSurveyRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
