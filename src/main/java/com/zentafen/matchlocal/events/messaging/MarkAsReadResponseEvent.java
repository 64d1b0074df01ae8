package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * Extends BaseResponseEvent with no type argument, so nothing here narrows the response type.
 */
public class MarkAsReadResponseEvent extends BaseResponseEvent{
    //This event has no payload.
}
