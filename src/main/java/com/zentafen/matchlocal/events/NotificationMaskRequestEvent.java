/*
 * Request with no fields; its reply type is NotificationMaskResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class NotificationMaskRequestEvent extends BaseRequestEvent<NotificationMaskResponseEvent> {


    public NotificationMaskRequestEvent() {

    }

}
