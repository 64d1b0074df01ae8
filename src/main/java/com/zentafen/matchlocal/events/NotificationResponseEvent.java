package com.zentafen.matchlocal.events;

public class NotificationResponseEvent extends BaseResponseEvent {

}
