/*
 * Reply type for a viewed-me delete; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class DeleteViewedMeResponseEvent extends BaseResponseEvent {

    public DeleteViewedMeResponseEvent() {
    }
}
