/*
 * The callbacks a conversation row uses to report a tap, a message-user tap or a delete, each with
 * the conversation concerned.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import com.zentafen.android.networklib.model.messaging.Conversation;

/**
 * Row actions of the conversation list (ConversationsListAdapter).
 */
interface ConversationClickListener {
    /**
     * Both tap callbacks also pass the view that was tapped.
     */
    void onConversationClicked(Conversation conversation, View view);

    void onMessageUserClicked(Conversation conversation, View view);

    /**
     * Delete passes no view, only the conversation.
     */
    void onDeleteConversationClicked(Conversation conversation);
}
