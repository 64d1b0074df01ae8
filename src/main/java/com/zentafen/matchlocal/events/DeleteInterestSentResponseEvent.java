/*
 * Reply type for deleting a sent interest; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestSentResponseEvent extends BaseResponseEvent {

    public DeleteInterestSentResponseEvent() {
    }
}
