/*
 * Requests user account data without parameters, paired with UserAccountResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class UserAccountRequestEvent extends BaseRequestEvent<UserAccountResponseEvent> {

    public UserAccountRequestEvent() {

    }
}
