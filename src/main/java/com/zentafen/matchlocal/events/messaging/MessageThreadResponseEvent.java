package com.zentafen.matchlocal.events.messaging;

import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * The reply to a MessageThreadRequestEvent: one page of a thread.
 */
public class MessageThreadResponseEvent extends BaseResponseEvent<MessageThreadResponse> {
}
