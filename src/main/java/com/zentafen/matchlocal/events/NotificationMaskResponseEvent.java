package com.zentafen.matchlocal.events;

public class NotificationMaskResponseEvent extends BaseResponseEvent {

    public NotificationMaskResponseEvent() {

    }
}
