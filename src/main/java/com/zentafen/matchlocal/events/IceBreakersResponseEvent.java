/*
 * Reply type for ice breakers; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class IceBreakersResponseEvent extends BaseResponseEvent {

    public IceBreakersResponseEvent() {}

}
