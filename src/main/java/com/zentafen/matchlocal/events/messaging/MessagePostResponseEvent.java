package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * The reply to a MessagePostRequestEvent; the outcome is read through BaseResponseEvent.
 */
public class MessagePostResponseEvent extends BaseResponseEvent<Void> {
}
