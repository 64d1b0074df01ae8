/*
 * Request with no fields; its reply type is NotificationTypesResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class NotificationTypesRequestEvent extends BaseRequestEvent<NotificationTypesResponseEvent> {


    public NotificationTypesRequestEvent() {

    }

}
