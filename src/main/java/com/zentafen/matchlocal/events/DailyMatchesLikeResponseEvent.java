/*
 * Reply type for a daily match like; it adds no members of its own.
 */
package com.zentafen.matchlocal.events;

public class DailyMatchesLikeResponseEvent extends BaseResponseEvent {

    public DailyMatchesLikeResponseEvent() {

    }
}
