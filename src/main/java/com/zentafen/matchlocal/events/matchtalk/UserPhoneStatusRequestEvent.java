/*
 * Parameterless request whose reply is built as a UserPhoneStatusResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.RequestEvent;

public class UserPhoneStatusRequestEvent extends RequestEvent<UserPhoneStatusResponseEvent> {
    public UserPhoneStatusRequestEvent() {
    }
}
