/*
 * Reply type for deleting a received interest; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestReceivedResponseEvent extends BaseResponseEvent {

    public DeleteInterestReceivedResponseEvent() {
    }
}
