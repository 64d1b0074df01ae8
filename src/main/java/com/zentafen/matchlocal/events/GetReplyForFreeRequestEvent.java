/*
 * Request with no fields; its constructor only writes a debug log line.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.log.AppLogger;

public class GetReplyForFreeRequestEvent extends BaseRequestEvent<GetReplyForFreeResponseEvent> {

    public GetReplyForFreeRequestEvent() {
        AppLogger.d("GetReplyForFreeRequestEvent", "zero arg constructor");
    }

}
