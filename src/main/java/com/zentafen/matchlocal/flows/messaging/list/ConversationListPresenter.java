/*
 * Presents one inbox tab of conversations, filtered by a list type, and turns list gestures into
 * navigation, analytics, deletions and refresh requests. The view receives a live Realm query from
 * showConversations, so the Realm opened in onStart must stay open until onStop closes it, and
 * queries must fall between these two calls. Taps dispatch on the conversation type to a thread or
 * to an upsell, banner or tips screen. Deletions are confirmed in a dialog, then either call the
 * server or post a bus event, and then remove the local rows. Refreshes go out as bus events, and
 * ConversationUpdateEvent comes back through onMessageEvent to stop the spinner or show the empty
 * state.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.email.Conversation;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.analytics.CoachingAnalyticsKeys;
import com.zentafen.matchlocal.analytics.DialogUtils;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.events.RefreshRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationListRefreshEvent;
import com.zentafen.matchlocal.events.messaging.ConversationUpdateEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.flows.coaching.CoachingMessagePrefs;
import com.zentafen.matchlocal.flows.discount.DiscountActivity;
import com.zentafen.matchlocal.flows.messaging.model.ConversationProfile;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.settings.SafetyTips;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.membership.account.AccountSession;
import com.zentafen.matchlocal.network.NetworkCallback;

import f.r;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class ConversationListPresenter implements ConversationListContract.Presenter {

    /**
     * Log tag passed to Logger.d by the coaching delete callbacks.
     */
    public static final String TAG = "d";

    private final Activity activity;
    private final ConversationListContract.ConversationListView view;
    /**
     * Opened in onStart and closed in onStop; it is null before the first onStart, so the list
     * query needs the presenter to be started.
     */
    private Realm realm;
    /**
     * Matched against the listType field of stored conversations; the value 3 also makes a regular
     * tap open the thread with SPAM_TAB.
     */
    private int listType;

    /**
     * Only stores its arguments; no Realm is opened and nothing is registered on the bus until
     * onStart.
     */
    ConversationListPresenter(final Activity a, final ConversationListContract.ConversationListView v, int listType) {
        activity = a;
        view = v;
        this.listType = listType;
    }


    /**
     * Returns every conversation whose listType equals this presenter's, newest sentDate first;
     * e.g. dates 10, 30, 20 come back as 30, 20, 10. The results belong to the field realm and
     * stop being usable once onStop closes it.
     */
    private RealmResults<Conversation> queryConversations() {
        return realm.where(Conversation.class)
                .equalTo("listType", listType)
                .findAll()
                .sort("sentDate", Sort.DESCENDING);
    }

    @Override
    public void onConversationClicked(Conversation conversation, View heroElement) {
        // Conversation types not listed below match no case, and the tap does nothing.
        switch (conversation.getConversationType()) {
            case 0: // regular conversation
                markConversationRead(conversation.getOtherUserId());
                AnalyticsTracker2.trackUserAction("_Message_Item_Clicked");
                if (listType == 3) { // spam list
                    MessagesActivity.startFromPage(getContext(), ChatUser.fromUserId(conversation.getOtherUserId()), "SPAM_TAB");
                } else {
                    MessagesActivity.start(getContext(), ChatUser.fromUserId(conversation.getOtherUserId()));
                }
                break;
            case 3: // RFF banner
                AnalyticsTracker2.trackUserAction("_RffBanner_Item_Clicked");
                activity.startActivity(new Intent(activity, RFFPurchaseActivity.class));
                break;
            case 1: // discount
                AnalyticsTracker2.trackUserAction("_Discount_Item_Clicked");
                activity.startActivity(new Intent(getContext(), DiscountActivity.class));
                break;
            case 2: // safety tips
                AnalyticsTracker2.trackUserAction("_Safety_Item_Clicked");
                activity.startActivity(new Intent(activity, SafetyTips.class));
                break;
            case 4: // coaching message
                CoachingMessagePrefs pref = new CoachingMessagePrefs(Preferences.from(activity), CoachingAnalyticsKeys.DEFAULT);
                pref.trackMessageTap("_Coaching_Inbox_Message1_tapped", "_Coaching_Inbox_Message2_tapped");
                pref.markTapped();
                markConversationRead(conversation.getOtherUserId()); // mark as read right away for coaching message
                activity.startActivity(new Intent(activity, CoachingMessagesActivity.class));
                break;
        }
    }


    /**
     * Uses a short-lived default Realm, independent of the field opened in onStart, and applies
     * the change in one transaction; if anything throws, the unread count stays as it was.
     */
    private void markConversationRead(String otherUserId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> markReadInRealm(otherUserId, realm1));
        } catch (Exception ignored) {
            // swallowed
        }
    }

    /**
     * Only the first conversation found for otherUserId is reset to zero new messages; with no
     * match nothing changes.
     */
    private static void markReadInRealm(final String otherUserId, final Realm realm) {
        Conversation conversation = realm.where(Conversation.class).equalTo("otherUserId", otherUserId).findFirst();
        if (conversation != null) {
            conversation.setNewMessageCount(0);
        }
    }

    @Override
    public void showConversations() {
        // Hands the view the query results directly rather than a copy, so calling this outside
        // the onStart to onStop window would use a null or closed Realm.
        view.displayConversations(queryConversations());
    }

    @Override
    public void onStart() {
        realm = Realm.getDefaultInstance();
        // Registering here means onMessageEvent receives update events only while the presenter is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Reverse of onStart: stop receiving events first, then close the Realm whose query
        // results the view was given.
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    @Override
    public void onDeleteClicked(final Conversation conversation) {
        // Flagged accounts log the conversation delete event, all others the free-folder delete
        // event.
        String action = AccountSession.isUserFlagged() ? "_Messaging_Conversation_DeleteClicked" : "_INBOX_FREEFOLDER_DELETECLICKED";
        AnalyticsTracker2.trackUserAction(action);
        Activity activity = this.activity;

        // The delete steps run only from this listener, after the user confirms in the dialog.
        DialogInterface.OnClickListener yesListener = (DialogInterface dialog, int which) -> deleteConversation(conversation, dialog, which);

        DialogUtils.showDialog(activity, activity.getString(R.string.message_delete_confirmation), null, R.string.delete, R.string.cancel, null, yesListener);

    }

    /**
     * Coaching conversations call the coaching delete endpoint and refresh the list on success;
     * every other type is posted as a DeleteConversationRequestEvent for a bus subscriber to
     * handle. In both cases the local rows are removed right after, without waiting for any server
     * reply.
     */
    private void deleteConversation(final Conversation conversation, DialogInterface dialogInterface, final int which) {
        // coaching conversations are deleted through the coaching API
        if (conversation.getConversationType() == 4) {
            CoachingMessagePrefs pref = new CoachingMessagePrefs(Preferences.from(activity), CoachingAnalyticsKeys.DEFAULT);
            pref.trackMessageTap("_Coaching_Inbox_Message1_deleted", "_Coaching_Inbox_Message2_deleted");
            ApiClient.getInstance().getCoachingService().deleteCoachingConversation().a(new NetworkCallback<Void>() {
                @Override
                protected void onSuccess(r<Void> response) {
                    Logger.d(TAG, "delete coaching conversation - onSuccess");
                    // Unlike a pull-to-refresh, this list refresh is posted with false as its
                    // second argument.
                    EventBus.getDefault().post(new ConversationListRefreshEvent(0, false));
                    EventBus.getDefault().post(new RefreshRequestEvent());
                }

                @Override
                protected void onClientError(r<Void> response) {
                    Logger.d(TAG, "delete coaching conversation - onClientError");
                }

                @Override
                protected void onServerError(r<Void> response) {
                    Logger.d(TAG, "delete coaching conversation - onServerError");
                }

                @Override
                protected void onNetworkError(Throwable t) {
                    Logger.d(TAG, "delete coaching conversation - onNetworkError");
                }
            });

        } else {
            EventBus.getDefault().post(new DeleteConversationRequestEvent(conversation.getOtherUserId()));
        }

        // A separate short-lived Realm performs the removal in one transaction; an exception is
        // ignored and leaves the rows in place.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm12 -> deleteFromRealm(conversation, realm12));
        } catch (Exception ignored) {
            // swallowed
        }
    }

    private static void deleteFromRealm(Conversation conversation, Realm realm) {
        // Removes every stored conversation with the same otherUserId, so matching rows in other
        // list types are deleted too.
        realm.where(Conversation.class)
                .equalTo("otherUserId", conversation.getOtherUserId())
                .findAll()
                .deleteAllFromRealm();
    }


    @Override
    public void onRefresh() {
        AnalyticsTracker2.trackUserAction("_Messaging_Conversation_PullDownRefresh");
        refreshConversations();
    }

    /**
     * Delivered on the main thread because it updates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ConversationUpdateEvent event) {
        // The empty state needs a non-null, successful response reporting zero conversations; a
        // failed or missing response never shows it.
        if (event.getResponse() != null
                && event.getResponse().isSuccessful()
                && event.getCount() == 0) {

            view.showEmptyState();

        }

        // Stopped on every update, success or not, so the refresh indicator does not keep spinning
        // after a reply.
        view.stopRefreshing();

    }

    private void refreshConversations() {
        // Posts the list refresh with true as its second argument, followed by a general
        // RefreshRequestEvent.
        EventBus.getDefault().post(new ConversationListRefreshEvent(0, true));
        EventBus.getDefault().post(new RefreshRequestEvent());
    }

    /**
     * The activity doubles as the Context used for starting screens.
     */
    protected Context getContext() {
        return activity;
    }

}
