package com.zentafen.matchlocal.events;

public class PostNotificationMaskResponseEvent extends BaseResponseEvent {
}
