/*
 * Reply type for the pass request above; it adds no members of its own.
 */
package com.zentafen.matchlocal.events;

public class DailyMatchesPassOtherResponseEvent extends BaseResponseEvent {

    public DailyMatchesPassOtherResponseEvent() {

    }
}
