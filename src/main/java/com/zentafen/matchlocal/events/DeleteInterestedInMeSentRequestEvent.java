/*
 * Request to delete a sent interested-in-me entry; its id stays 0 until the setter runs.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestedInMeSentRequestEvent extends BaseRequestEvent<DeleteInterestedInMeSentResponseEvent> {

    private long interestedInMeId;

    public long getInterestedInMeId() {
        return interestedInMeId;
    }

    public void setInterestedInMeId(long interestedInMeId) {
        this.interestedInMeId = interestedInMeId;
    }
}
