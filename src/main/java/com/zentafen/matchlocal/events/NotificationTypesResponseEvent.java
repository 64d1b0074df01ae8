package com.zentafen.matchlocal.events;

public class NotificationTypesResponseEvent extends BaseResponseEvent {

    public NotificationTypesResponseEvent() {

    }
}
