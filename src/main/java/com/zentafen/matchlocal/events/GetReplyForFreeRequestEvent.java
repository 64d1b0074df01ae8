package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.logging.AppLogger;

public class GetReplyForFreeRequestEvent extends BaseRequestEvent<GetReplyForFreeResponseEvent> {

    public GetReplyForFreeRequestEvent() {
        AppLogger.d("GetReplyForFreeRequestEvent", "zero arg constructor");
    }

}
