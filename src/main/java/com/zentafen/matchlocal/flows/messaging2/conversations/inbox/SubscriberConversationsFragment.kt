package com.zentafen.matchlocal.flows.messaging2.conversations.inbox

import com.zentafen.matchlocal.flows.messaging2.conversations.list.ConversationsFragment

/** The new inbox of a subscriber (LazyLoadMessagesFragment picks it under MUTUAL_INBOX). */
class SubscriberConversationsFragment : ConversationsFragment()
