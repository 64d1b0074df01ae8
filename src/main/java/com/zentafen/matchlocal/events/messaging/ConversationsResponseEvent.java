package com.zentafen.matchlocal.events.messaging;

import com.zentafen.android.networklib.model.messaging.ConversationTotal;
import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * The reply to a ConversationsRequestEvent: one page of the inbox.
 */
public class ConversationsResponseEvent extends BaseResponseEvent<ConversationTotal> {
}
