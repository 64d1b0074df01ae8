/*
 * Response event for wow profiles that adds no members.
 */
package com.zentafen.matchlocal.events;

public class WowProfilesResponseEvent extends BaseResponseEvent {
    public WowProfilesResponseEvent() {
    }

}
