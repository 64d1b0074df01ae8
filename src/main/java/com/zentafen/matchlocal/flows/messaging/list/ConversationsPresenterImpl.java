/*
 * Between onStart and onStop, it holds an open default Realm and is registered on the EventBus.
 * loadConversations reads the stored conversations sorted by sentDate, newest first, and hands the
 * live results to the view. A tap is sent down one of four paths by conversation type, and refresh
 * and delete are posted as request events. The response handler only ends loading and shows an
 * error for a missing or failed response.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsResponseEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.flows.discount.DiscountActivity;
import com.zentafen.matchlocal.flows.settings.SafetyTips;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;

import io.realm.Realm;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the conversation list: shows the conversations ConversationsHandler stores (newest
 * first), opens a thread or a banner's screen on a tap, and turns refresh and delete into requests.
 */
public class ConversationsPresenterImpl implements ConversationsContract.ConversationsPresenter {

    private final Context context;
    private final ConversationsContract.ConversationsView view;
    private final int screenType;
    /**
     * Null before the first onStart and closed after onStop, so loadConversations works only
     * between the two.
     */
    private Realm realm;

    ConversationsPresenterImpl(Context context, ConversationsContract.ConversationsView view, int screenType) {
        this.context = context;
        this.view = view;
        this.screenType = screenType;
    }

    @Override
    public void onStart() {
        realm = Realm.getDefaultInstance();
        // The Realm is opened before registering, and onStop undoes the two steps in reverse
        // order.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    @Override
    public void loadConversations() {
        // Sorted by sentDate, newest first; the results come from the Realm opened in onStart.
        view.showConversations(realm.where(Conversation.class).findAll().sort("sentDate", Sort.DESCENDING));
    }

    @Override
    public void onConversationClicked(Conversation conversation, View heroElement) {
        // Conversation types 0 to 3 each have a path; any other value does nothing, with no event
        // and no screen.
        switch (conversation.getConversationType()) {
            case 0: // regular conversation
                AnalyticsTracker2.trackUserAction("_Message_Item_Clicked");
                // A read receipt is sent only when the conversation has new messages, stamped with
                // the current time.
                if (conversation.getNewMessageCount() > 0) {
                    EventBus.getDefault().post(new MarkAsReadRequestEvent(conversation.getOtherUserId(), System.currentTimeMillis()));
                }
                // The thread screen gets a ChatUser built from the conversation.
                MessagesActivity.start(context, ChatUser.fromConversation(conversation));
                break;
            case 1: // discount
                AnalyticsTracker2.trackUserAction("_Discount_Item_Clicked");
                context.startActivity(new Intent(context, DiscountActivity.class));
                break;
            case 2: // safety tips
                AnalyticsTracker2.trackUserAction("_Safety_Item_Clicked");
                context.startActivity(new Intent(context, SafetyTips.class));
                break;
            case 3: // RFF banner
                AnalyticsTracker2.trackUserAction("_RffBanner_Item_Clicked");
                context.startActivity(new Intent(context, RFFPurchaseActivity.class));
                break;
        }
    }

    @Override
    public void deleteConversation(Conversation conversation) {
        AnalyticsTracker2.trackUserAction("_Messaging_Conversation_DeleteClicked");
        // The delete request is keyed by the other member's id, not by a conversation id.
        EventBus.getDefault().post(new DeleteConversationRequestEvent(conversation.getOtherUserId()));
    }

    @Override
    public void onRefresh() {
        AnalyticsTracker2.trackUserAction("_Messaging_Conversation_PullDownRefresh");
        // Refresh does not read Realm itself; it only posts a request, and the answer comes back
        // as a ConversationsResponseEvent.
        EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationsResponseEvent event) {
        // Loading ends on every response. A null or unsuccessful one also shows the error, and a
        // successful one changes nothing here.
        view.hideLoading();
        if (event.getResponse() == null || !event.getResponse().isSuccessful()) {
            view.showLoadError();
        }
    }
}
