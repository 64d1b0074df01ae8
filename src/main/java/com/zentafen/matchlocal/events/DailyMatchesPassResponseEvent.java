/*
 * Reply type for a daily match pass; it adds no members of its own.
 */
package com.zentafen.matchlocal.events;

public class DailyMatchesPassResponseEvent extends BaseResponseEvent {

    public DailyMatchesPassResponseEvent() {

    }
}
