/*
 * Request carrying one interest string, fixed at construction, answered by a
 * ProfileSaveResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class AddInterestRequestEvent extends BaseRequestEvent<ProfileSaveResponseEvent> {

    private final String interest;

    public AddInterestRequestEvent(String interest) {
        this.interest = interest;
    }

    public String getInterest() {
        return interest;
    }
}
