/*
 * Requests the photo stream for one member, identified by an int member id.
 */
package com.zentafen.matchlocal.events;

public class PhotoStreamRequestEvent extends BaseRequestEvent<PhotoStreamResponseEvent> {
    private int memberId;

    public PhotoStreamRequestEvent(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberId() {
        return memberId;
    }

}
