/*
 * Request to delete a received interested-in-me entry; its id stays 0 until the setter runs.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestedInMeReceivedRequestEvent extends BaseRequestEvent<DeleteInterestedInMeReceivedResponseEvent> {

    private long interestedInMeId;

    public long getInterestedInMeId() {
        return interestedInMeId;
    }

    public void setInterestedInMeId(long interestedInMeId) {
        this.interestedInMeId = interestedInMeId;
    }
}
