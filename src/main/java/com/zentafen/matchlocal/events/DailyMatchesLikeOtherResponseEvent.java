/*
 * Reply type for the like request above; it adds no members of its own.
 */
package com.zentafen.matchlocal.events;

public class DailyMatchesLikeOtherResponseEvent extends BaseResponseEvent {

    public DailyMatchesLikeOtherResponseEvent() {}
}
