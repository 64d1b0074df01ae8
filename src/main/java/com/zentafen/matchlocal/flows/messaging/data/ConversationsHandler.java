/*
 * Bridges conversation-list bus events to the network and the Realm store. Request events for
 * listing, deleting and marking as read are handed to ApiRequests on a background thread.
 * Successful delete and mark-as-read responses post a page-0 ConversationsRequestEvent, so the
 * list reloads through the same path. Conversation responses are handled on the main thread: page
 * 0 replaces the stored ConversationTotal and inbox counts and gets banner rows appended, then the
 * page's rows are upserted into Realm. register must run before these events are posted, or this
 * handler does not receive them.
 */
package com.zentafen.matchlocal.flows.messaging.data;

import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.android.networklib.model.messaging.ConversationTotal;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsResponseEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationResponseEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadResponseEvent;
import com.zentafen.matchlocal.flows.messaging.util.ConversationDates;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ConversationsHandler {
    /**
     * The single instance; keeping it here also keeps the registered subscriber alive.
     */
    private static ConversationsHandler instance;

    /**
     * Subscribing in the private constructor ties bus registration to creation, which only
     * register performs.
     */
    private ConversationsHandler() {
        EventBus.getDefault()
                .register(this);
    }

    /**
     * Registers the one handler on the bus; later calls keep it (a second one would send every
     * request twice).
     */
    public static synchronized void register() {
        if (instance == null) {
            instance = new ConversationsHandler();
        }
    }

    /**
     * With priority MAX_VALUE this handler gets the event before other subscribers of the same
     * thread mode.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(DeleteConversationRequestEvent event) {
        ApiRequests.deleteConversation(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(DeleteConversationResponseEvent event) {
        if (event != null && event.getResponse() != null && event.getResponse().isSuccessful()) {
            // The reload is page 0 without refresh, so stored rows are upserted, not cleared, and
            // the deleted conversation's old row is not removed by it.
            EventBus.getDefault().post(new ConversationsRequestEvent(0, false));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(MarkAsReadRequestEvent event) {
        ApiRequests.markAsRead(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(MarkAsReadResponseEvent event) {
        if (event != null && event.getResponse() != null && event.getResponse().isSuccessful()) {
            EventBus.getDefault().post(new ConversationsRequestEvent(0, false));
            // Interaction counts are requested again as well, since reading changes unread
            // numbers.
            EventBus.getDefault().post(new InteractionsCountRequestEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(ConversationsRequestEvent event) {
        ApiRequests.fetchConversations(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public synchronized void onMessageEvent(ConversationsResponseEvent event) {
        Response<ConversationTotal> response = event.getResponse();

        // A failed response, a missing body or a missing item list is ignored and leaves stored
        // data untouched.
        if (response != null && response.isSuccessful() && response.body() != null && response.body().getItems() != null) {
            ConversationTotal pageData = response.body();
            int pageIndex = pageData.getPageIndex();

            ConversationsRequestEvent requestEvent = (ConversationsRequestEvent) event.getRequest();
            // Old rows are cleared only for page 0 of a refresh request;
            // ConversationsRequestEvent(0, false), as posted above, keeps them.
            boolean shouldClearOld = (requestEvent != null && requestEvent.isRefresh()) && (pageIndex == 0);
            List<Conversation> pageContent = pageData.getItems();

            if (pageIndex == 0) {
                // Runs before the banners are added to the same list, so the copied
                // ConversationTotal holds only the server's items.
                replaceConversationPage(pageData);
                
                // Reply-for-free banner: female users with that status on and a non-empty page; it
                // takes the first item's sent date.
                if (CurrentUserCache.isFemale()
                        && SubscriptionManager.getReplyForFreeStatus(MatchApplication.getInstance())
                        && (pageContent.size() > 0)) {
                    Conversation rffBanner = new Conversation();
                    rffBanner.setConversationType(3);
                    rffBanner.setOtherUserId("ID_RFF_BANNER");
                    rffBanner.setSentDate(pageContent.get(0).getSentDate());
                    pageContent.add(rffBanner);
                }
                
                // Discount banner for users who are not female when the subscription variant is
                // not 0, dated by ConversationDates.
                if (AbTestFlags.getSubscriptionVariant() != 0 && !CurrentUserCache.isFemale()) {
                    Conversation discountBanner = new Conversation();
                    discountBanner.setSentDate(ConversationDates.getDiscountBannerSentDate());
                    discountBanner.setOtherUserId("ID_DISCOUNT");
                    discountBanner.setConversationType(1);
                    pageContent.add(discountBanner);
                }

                // The safety banner is added on every successful page 0 and gets no sent date.
                Conversation safetyBanner = new Conversation();
                safetyBanner.setConversationType(2);
                safetyBanner.setOtherUserId("ID_SAFETY");
                pageContent.add(safetyBanner);
            }

            // Every page is saved, and on page 0 the banner rows are saved with it.
            saveConversations(pageContent, shouldClearOld);

            // For a request that came from a new-message notification, tracks an event when no row
            // of this page for that user has new messages; other pages are not checked.
            String targetUserId = requestEvent.getNotificationUserId();
            if (targetUserId != null) {
                boolean hasChecked = false;
                for (Conversation it : pageContent) {
                    if (it.getNewMessageCount() > 0 && it.getOtherUserId().equals(targetUserId)) {
                        hasChecked = true;
                        break;
                    }
                }
                if ( hasChecked == false ) {
                    AnalyticsTracker2.trackScreen("_NewMsgNotifNoNewConversation");
                }
            }

        }
    }

    private void replaceConversationPage(ConversationTotal pageData) {
        Realm realm = Realm.getDefaultInstance();
        // One transaction removes every stored ConversationTotal and copies this page's, so only
        // the newest total remains.
        realm.beginTransaction();
        realm.where(ConversationTotal.class).findAll().deleteAllFromRealm();
        realm.copyToRealm(pageData);
        // the counts of the subscriber inbox's Preferred and Other tabs
        ConnectionsCountStore counts = realm.where(ConnectionsCountStore.class).findFirst();
        // Reuses the first counts row or creates one when none exists, then overwrites its four
        // counts.
        if (counts == null) {
            counts = realm.createObject(ConnectionsCountStore.class);
        }
        counts.setInboxCounts(pageData.getTotalPreferred(), pageData.getTotalOther(), pageData.getNewPreferred(), pageData.getNewOther());
        realm.commitTransaction();
        realm.close();
    }

    private void saveConversations(List<Conversation> pageContent, boolean shouldClearOld) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<Conversation> resultsToDelete = realm.where(Conversation.class).findAll();
        // Every stored conversation is deleted only when shouldClearOld is true; otherwise rows
        // the server no longer returns stay stored.
        if (shouldClearOld) {
            resultsToDelete.deleteAllFromRealm();
        }
        // Upserts by primary key, which Realm requires Conversation to have, so a row that arrives
        // again replaces the stored one.
        realm.copyToRealmOrUpdate(pageContent);
        realm.commitTransaction();
        // Each write opens and closes its own Realm instance, so no instance outlives the call.
        realm.close();
    }
}
