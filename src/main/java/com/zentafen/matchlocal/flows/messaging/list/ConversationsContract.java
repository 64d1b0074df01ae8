/*
 * Pairs the conversation list view with its presenter. The presenter hands the view live query
 * results and reports when loading ends or fails. The view forwards lifecycle, taps, deletes and
 * refreshes to the presenter.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import com.zentafen.android.networklib.model.messaging.Conversation;

import io.realm.RealmResults;

/**
 * The conversation list screen (ConversationsFragment) and its presenter.
 */
interface ConversationsContract {

    interface ConversationsView {
        /**
         * The view gets Realm results rather than a plain list.
         */
        void showConversations(RealmResults<Conversation> conversations);

        void hideLoading();

        void showLoadError();
    }

    interface ConversationsPresenter {
        /**
         * onStart and onStop bracket the presenter's active period, and the other presenter calls
         * are meant to fall between them.
         */
        void onStart();

        void onStop();

        void loadConversations();

        void onConversationClicked(Conversation conversation, View view);

        void deleteConversation(Conversation conversation);

        /**
         * Pull-to-refresh asks the server again.
         */
        void onRefresh();
    }
}
