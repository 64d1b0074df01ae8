package com.zentafen.matchlocal.events;

public class ChangePasswordResponseEvent extends BaseResponseEvent {
}
