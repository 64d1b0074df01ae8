package com.zentafen.matchlocal.events;

public class RestoreToSearchResponseEvent extends BaseResponseEvent {
    // we don't need params, just success / fail
}
